/*
 * Stand-in for "a.b", the shrunken name under which the app calls NineOldAndroids'
 * Animator.AnimatorListener: told when an animation starts, ends, is cancelled or repeats.
 */
package com.nineoldandroids.a;

/**
 * An animation listener.
 */
public interface b {

    void onAnimationStart(a animation);

    void onAnimationEnd(a animation);

    void onAnimationCancel(a animation);

    void onAnimationRepeat(a animation);
}
