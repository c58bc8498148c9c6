/*
 * Stand-in for "a.an", the shrunken name under which the app calls NineOldAndroids' ValueAnimator.
 * It wraps the served ValueAnimator: b(values) makes one over ints, b(ms) sets the duration,
 * a(listener) adds an update listener, k() is the current value.
 */
package com.nineoldandroids.a;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * An animation over a range of values.
 */
public class an extends a {

    an(ValueAnimator animator) {
        super(animator);
    }

    public static an b(int... values) {
        return new an(ValueAnimator.ofInt(values));
    }

    public an b(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void a(final au listener) {
        ((ValueAnimator) animator).addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        listener.onAnimationUpdate(an.this);
                    }
                });
    }

    public Object k() {
        return ((ValueAnimator) animator).getAnimatedValue();
    }
}
