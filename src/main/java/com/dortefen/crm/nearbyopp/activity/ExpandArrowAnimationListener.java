/*
 * Swaps an arrow image to its expanded drawable once its animation ends; the start and repeat
 * callbacks do nothing.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.dortefen.crm.R;

class ExpandArrowAnimationListener implements android.view.animation.Animation.AnimationListener
{

    final OppCRMDetailAcrivity activity;
    private final ImageView arrowView;

    ExpandArrowAnimationListener(OppCRMDetailAcrivity activity, ImageView imageView)
    {
        this.activity = activity;
        arrowView = imageView;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Because the image is replaced only at the end, the animation runs on the old drawable
        // and the new one appears afterwards.
        arrowView.setImageResource(R.drawable.wuba_mis_crm_zhankai);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
