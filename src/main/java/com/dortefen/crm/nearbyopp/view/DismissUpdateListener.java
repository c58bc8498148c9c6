/*
 * Drives the collapse of a dismissed row: on each frame of the height animator it copies the
 * animated integer into the row's layout height and reapplies the params so the list lays out
 * again.
 */
package com.dortefen.crm.nearbyopp.view;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

class DismissUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeDismissListView owner;
    private final ViewGroup.LayoutParams layoutParams;
    private final View itemView;

    DismissUpdateListener(SwipeDismissListView swipeDismissListView,
                          ViewGroup.LayoutParams layoutParams,
                          View itemView) {
        this.owner = swipeDismissListView;
        this.layoutParams = layoutParams;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires an animator built with ofInt, as dismiss does.
        layoutParams.height = (Integer) animator.getAnimatedValue();
        itemView.setLayoutParams(layoutParams);
    }
}
