/*
 * Stand-in for "a.s", the shrunken name under which the app calls NineOldAndroids' ObjectAnimator.
 * It wraps the served ObjectAnimator: a(target, property, values) animates an int property of the
 * target, a(ms) sets the duration, a(interpolator) the interpolator.
 */
package com.nineoldandroids.a;

import com.nineoldandroids.animation.ObjectAnimator;
import android.view.animation.Interpolator;

/**
 * An animation of an object's property.
 */
public class s extends an {

    s(ObjectAnimator animator) {
        super(animator);
    }

    public static s a(Object target, String propertyName, int... values) {
        return new s(ObjectAnimator.ofInt(target, propertyName, values));
    }

    public s a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }
}
