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
                activity.fileList.clear();
                // A null or empty localFiles leaves fileList empty, but the view is still
                // refreshed.
                if (null != activity.localFiles && activity.localFiles.size() > 0) {
                    activity.fileList.addAll(activity.localFiles);
                }
                activity.refreshView();
                activity.localAdapter.notifyDataSetChanged();
                break;
        }
    }
}
