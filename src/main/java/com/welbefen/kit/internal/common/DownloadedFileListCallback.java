/*
 * Response callback for a full file-list load. On success it tags each file with its status from
 * FileDownloadManager, replaces localFiles with the result and redraws. On failure it ends the
 * pull-to-refresh and redraws.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;

import com.welbefen.kit.FileDownloadManager;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.util.FileStatus;

import java.util.ArrayList;

class DownloadedFileListCallback extends ToastCallBack {
    final DownloadedFileActivity activity;

    DownloadedFileListCallback(DownloadedFileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void failure(MXError mxError) {
        super.failure(mxError);
        // On failure the toast comes from the base class, and the current list is kept.
        activity.listView.stopRefresh();
        activity.refreshListView();
    }

    @Override
    public void success(Object object) {
        super.success(object);
        // The response object must be an ArrayList of FilePO for this cast and loop to work.
        ArrayList<FilePO> files = (ArrayList<FilePO>) object;
        for (FilePO filePO : files) {
            FileStatus fileStatus = FileDownloadManager.getInstance(this.mContext).getFileStatus(filePO);
            filePO.setStatus(fileStatus);
        }
        // Clearing before adding replaces the list rather than appending to it, unlike the
        // load-more callback.
        activity.localFiles.clear();
        activity.localFiles.addAll(files);
        activity.ownAdapter.notifyDataSetChanged();
        activity.refreshListView();
    }
}
