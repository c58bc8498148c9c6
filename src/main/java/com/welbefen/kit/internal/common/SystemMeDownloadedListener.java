/*
 * Opens DownloadedFileActivity with the extra "request_type" set to 1.
 * SystemMeDownloadedFilesListener launches the same screen without this extra.
 */
package com.welbefen.kit.internal.common;

import android.content.Intent;
import android.view.View;

class SystemMeDownloadedListener implements View.OnClickListener {
    final SystemMeActivity activity;

    SystemMeDownloadedListener(SystemMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DownloadedFileActivity.class);
        intent.putExtra("request_type", 1);
        activity.startActivity(intent);
    }
}
