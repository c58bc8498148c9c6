/*
 * Click handler that closes the owning DownloadedFileActivity by calling finish on it.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class DownloadedFileBackListener implements View.OnClickListener {
    final DownloadedFileActivity activity;

    DownloadedFileBackListener(DownloadedFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
