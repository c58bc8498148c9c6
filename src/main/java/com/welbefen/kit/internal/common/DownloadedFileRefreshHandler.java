package com.welbefen.kit.internal.common;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that owns its Looper; message 0 is posted by DownloadedFileLoadThread after
 * pendingFiles is loaded.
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
                // A null or empty pendingFiles leaves the list empty, but the view is still
                // refreshed.
                if (null != activity.pendingFiles && activity.pendingFiles.size() > 0) {
                    activity.localFiles.addAll(activity.pendingFiles);
                }
                activity.refreshListView();
                activity.localAdapter.notifyDataSetChanged();
                break;
        }
    }
}
