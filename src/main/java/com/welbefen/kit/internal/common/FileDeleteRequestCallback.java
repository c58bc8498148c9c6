/*
 * Response callback for a server-side file delete. On success it removes the file from the
 * activity's list and redraws; failure is left to the base toast handling.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class FileDeleteRequestCallback extends ToastCallBack {
    final DownloadedFileDeleteServerCallback callback;

    FileDeleteRequestCallback(DownloadedFileDeleteServerCallback callback, Context context) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void failure(MXError mxError) {
        super.failure(mxError);
    }

    @Override
    public void success(Object object) {
        // ArrayList.remove matches by equals, so FilePO.equals decides which entry is removed.
        callback.handler.activity.localFiles.remove(callback.filePo);
        callback.handler.activity.ownAdapter.notifyDataSetChanged();
        callback.handler.activity.refreshListView();
    }
}
