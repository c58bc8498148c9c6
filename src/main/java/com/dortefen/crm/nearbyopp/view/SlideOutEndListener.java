package com.dortefen.crm.nearbyopp.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * When the slide-out ends, starts the height collapse for the row that was touched.
 */
class SlideOutEndListener extends AnimatorListenerAdapter {
    final SwipeDismissListView owner;
    private final android.view.View swipedView;
    private final int swipedPosition;

    SlideOutEndListener(SwipeDismissListView swipeDismissListView) {
        this.owner = swipeDismissListView;
        this.swipedView = swipeDismissListView.downView;
        this.swipedPosition = swipeDismissListView.downPosition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Uses the downView and downPosition captured when the slide-out started, so a new
        // touch before the end does not change which row is collapsed.
        owner.dismiss(swipedView, swipedPosition);
    }
}
