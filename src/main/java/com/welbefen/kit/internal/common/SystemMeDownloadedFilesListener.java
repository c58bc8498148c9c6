/*
 * Opens DownloadedFileActivity with no extras. SystemMeDownloadedListener differs by passing a
 * request_type of 1.
 */
package com.welbefen.kit.internal.common;

import android.content.Intent;
import android.view.View;

class SystemMeDownloadedFilesListener implements View.OnClickListener {
    final SystemMeActivity activity;
    SystemMeDownloadedFilesListener(SystemMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DownloadedFileActivity.class);
        activity.startActivity(intent);
    }
}
