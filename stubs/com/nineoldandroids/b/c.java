/*
 * Stand-in for "b.c", the shrunken name under which the app calls NineOldAndroids'
 * ViewPropertyAnimator. It wraps the served one: a(view) animates the view, a(x) to a translation
 * x, b(alpha) to an alpha, a(ms) over a duration, a(listener) told of its progress.
 */
package com.nineoldandroids.b;

import android.view.View;

import com.nineoldandroids.a.a;
import com.nineoldandroids.a.b;

/**
 * Animates properties of one view.
 */
public class c {

    private final com.nineoldandroids.view.ViewPropertyAnimator animator;

    private c(com.nineoldandroids.view.ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    public static c a(View view) {
        return new c(com.nineoldandroids.view.ViewPropertyAnimator.animate(view));
    }

    public c a(float translationX) {
        animator.translationX(translationX);
        return this;
    }

    public c b(float alpha) {
        animator.alpha(alpha);
        return this;
    }

    public c a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public c a(b listener) {
        animator.setListener(a.wrap(null, listener));
        return this;
    }
}
