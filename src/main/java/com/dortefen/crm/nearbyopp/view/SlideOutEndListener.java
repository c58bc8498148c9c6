package com.dortefen.crm.nearbyopp.view;

/**
 * When the slide-out ends, starts the height collapse for the row that was touched.
 */
class SlideOutEndListener extends com.nineoldandroids.a.c {
    final SwipeDismissListView owner;

    SlideOutEndListener(SwipeDismissListView swipeDismissListView) {
        this.owner = swipeDismissListView;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.a.a animation) {
        // Uses the owner's current downView and downPosition, so a new touch before the end
        // changes which row is collapsed.
        owner.dismiss(owner.downView, owner.downPosition);
    }
}
