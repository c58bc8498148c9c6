/*
 * Closes WorkCircleMyFavActivity when its view is clicked, by calling finish on it directly.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class WorkCircleMyFavCloseListener implements View.OnClickListener {
    final WorkCircleMyFavActivity activity;

    WorkCircleMyFavCloseListener(WorkCircleMyFavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
