/*
 * Stand-in for "a.a", the shrunken name under which the app calls NineOldAndroids' Animator. It
 * wraps the served library's animator (com.nineoldandroids.animation.Animator) and hands each call
 * on to it; listeners are told with this wrapper.
 */
package com.nineoldandroids.a;

/**
 * An animation: a() starts it, c() tells whether it runs, a(listener) adds a listener.
 */
public class a {

    final com.nineoldandroids.animation.Animator animator;

    public a(com.nineoldandroids.animation.Animator animator) {
        this.animator = animator;
    }

    public void a() {
        animator.start();
    }

    public boolean c() {
        return animator.isRunning();
    }

    public void a(final b listener) {
        animator.addListener(wrap(this, listener));
    }

    /**
     * The served listener that tells the given listener, with the owner (or else a new wrapper
     * of the served animation); null for null.
     */
    public static com.nineoldandroids.animation.Animator.AnimatorListener wrap(final a owner,
            final b listener) {
        if (listener == null) {
            return null;
        }
        return new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                listener.onAnimationStart(owner != null ? owner : new a(animation));
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                listener.onAnimationEnd(owner != null ? owner : new a(animation));
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                listener.onAnimationCancel(owner != null ? owner : new a(animation));
            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                listener.onAnimationRepeat(owner != null ? owner : new a(animation));
            }
        };
    }
}
