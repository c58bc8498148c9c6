/*
 * Closes WorkCircleMyFileActivity when its view is clicked, by calling finish on it directly.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class WorkCircleMyFileCloseListener implements View.OnClickListener {
    final WorkCircleMyFileActivity activity;

    WorkCircleMyFileCloseListener(WorkCircleMyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
