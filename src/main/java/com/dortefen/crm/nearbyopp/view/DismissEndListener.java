/*
 * Finishes a swipe dismiss once the row's height has collapsed: it reports the position to the
 * owning list's dismissCallback, if one is set, then restores the row's alpha, horizontal offset
 * and original height.
 */
package com.dortefen.crm.nearbyopp.view;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;

class DismissEndListener extends AnimatorListenerAdapter {
    final SwipeDismissListView owner;
    private final int position;
    private final View itemView;
    private final int originalHeight;

    DismissEndListener(SwipeDismissListView swipeDismissListView, int position,
                       View itemView, int originalHeight) {
        this.owner = swipeDismissListView;
        this.position = position;
        this.itemView = itemView;
        this.originalHeight = originalHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.dismissCallback != null) {
            owner.dismissCallback.onDismiss(position);
        }
        // The row view can be reused by the list, so its faded, slid-out, zero-height state is
        // undone after the callback runs.
        ViewHelper.setAlpha(itemView, 1f);
        ViewHelper.setTranslationX(itemView, 0);
        final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.height = originalHeight;
        itemView.setLayoutParams(layoutParams);
    }
}
