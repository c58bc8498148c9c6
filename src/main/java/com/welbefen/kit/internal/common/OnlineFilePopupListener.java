/*
 * Shows OnlineFileActivity's popup anchored to the clicked view with center gravity. A click while
 * the popup is already visible does nothing.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

import com.welbefen.kit.internal.common.view.pop.VioletPopupLayoutGravity;

class OnlineFilePopupListener implements View.OnClickListener {
    final OnlineFileActivity activity;

    OnlineFilePopupListener(OnlineFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.popCenter.isShowing()) {
            activity.popCenter.showAligned(view, VioletPopupLayoutGravity.CENTER);
        }
    }

}
