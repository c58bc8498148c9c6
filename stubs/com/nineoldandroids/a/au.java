/*
 * Stand-in for "a.au", the shrunken name under which the app calls NineOldAndroids'
 * ValueAnimator.AnimatorUpdateListener: told each new animated value.
 */
package com.nineoldandroids.a;

/**
 * A value animation's update listener.
 */
public interface au {

    void onAnimationUpdate(an animation);
}
