package com.welbefen.kit.internal.common;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that owns its Looper; message 0 is posted by DownloadedFileLoadThread after
 * localFiles is loaded.
 */
class DownloadedFileRefreshHandler extends Handler {
    final DownloadedFileActivity activity;

    DownloadedFileRefreshHandler(DownloadedFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.localFiles.clear();
                // A null or empty localFiles leaves the list empty, but the view is still
                // refreshed.
                if (null != activity.localFiles && activity.localFiles.size() > 0) {
                    activity.localFiles.addAll(activity.localFiles);
                }
                activity.refreshListView();
                activity.localAdapter.notifyDataSetChanged();
                break;
        }
    }
}
