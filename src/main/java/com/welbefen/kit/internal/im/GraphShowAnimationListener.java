package com.welbefen.kit.internal.im;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps the conversation's link card shown while it slides down into view.
 */
class GraphShowAnimationListener implements Animation.AnimationListener {
    final ConversationActivity activity;

    GraphShowAnimationListener(ConversationActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
        this.activity.graphLayout.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
        this.activity.graphLayout.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
