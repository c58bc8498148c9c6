/*
 * Background thread that loads the current identity's files from fileDao into pendingFiles. It
 * then posts message 0 to the activity's handler, which refreshes the list on the handler's
 * thread.
 */
package com.welbefen.kit.internal.common;

import android.os.Message;

import com.welbefen.kit.UserCache;

class DownloadedFileLoadThread extends Thread {
    final DownloadedFileActivity activity;

    DownloadedFileLoadThread(DownloadedFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingFiles = activity.fileDao.findByExt(UserCache.getInstance().getUserAccount().getCurrentIdentity().getId());
        Message msg = new Message();
        msg.what = 0;
        activity.handler.sendMessage(msg);
    }
}
