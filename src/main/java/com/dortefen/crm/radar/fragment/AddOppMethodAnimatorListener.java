package com.dortefen.crm.radar.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/**
 * Chains animations, starting hideAnimator when the current one ends. A cancel does not trigger
 * it.
 */
class AddOppMethodAnimatorListener implements AnimatorListener{

    final AddOppMethodFragment fragment;

    AddOppMethodAnimatorListener(AddOppMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.hideAnimator.start();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
