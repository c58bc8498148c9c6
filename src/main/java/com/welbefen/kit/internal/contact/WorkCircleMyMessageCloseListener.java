/*
 * Closes WorkCircleMyMessageActivity when its view is clicked, by calling finish on it directly.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class WorkCircleMyMessageCloseListener implements View.OnClickListener {
    final WorkCircleMyMessageActivity activity;

    WorkCircleMyMessageCloseListener(WorkCircleMyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
