/*
 * Stand-in for "a.c", the shrunken name under which the app calls NineOldAndroids'
 * AnimatorListenerAdapter: an animation listener whose callbacks do nothing.
 */
package com.nineoldandroids.a;

/**
 * An animation listener to override in part.
 */
public abstract class c implements b {

    @Override
    public void onAnimationStart(a animation) {
    }

    @Override
    public void onAnimationEnd(a animation) {
    }

    @Override
    public void onAnimationCancel(a animation) {
    }

    @Override
    public void onAnimationRepeat(a animation) {
    }
}
