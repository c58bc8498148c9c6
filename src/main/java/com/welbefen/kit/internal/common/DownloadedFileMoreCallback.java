/*
 * Response callback for loading the next page of files. A null or empty page stops refresh and
 * load-more and turns off further pull loading. Otherwise each file gets its download status and
 * is appended to localFiles before the list is redrawn.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.FileDownloadManager;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.util.FileStatus;

import java.util.ArrayList;

class DownloadedFileMoreCallback extends ToastCallBack {
    final DownloadedFileActivity activity;

    DownloadedFileMoreCallback(DownloadedFileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void failure(MXError mxError) {
        // Failure only stops the load-more indicator; pull loading stays enabled.
        super.failure(mxError);
        activity.listView.stopLoadMore();
    }

    @Override
    public void success(Object object) {
        // Unlike the full-list callback, success does not call super.success.
        ArrayList<FilePO> files = (ArrayList<FilePO>) object;
        if (null == files || files.isEmpty()) {
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.listView.setPullLoadEnable(false);
        } else {
            for (FilePO filePO : files) {
                FileStatus fileStatus = FileDownloadManager.getInstance(this.mContext).getFileStatus(filePO);
                filePO.setStatus(fileStatus);
            }

            // Inserting at the current size appends the page; with 20 files already listed, the
            // new page starts at index 20.
            int pos = activity.localFiles.size();
            activity.localFiles.addAll(pos, files);
            activity.ownAdapter.notifyDataSetChanged();
            activity.refreshListView();
        }
    }
}
