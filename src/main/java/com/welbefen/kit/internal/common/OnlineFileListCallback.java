/*
 * Handles a full reload of OnlineFileActivity's file list. Each returned file is tagged with its
 * download status from FileDownloadManager. The title is set from the query type's description, or
 * from the selected group's name for group queries. The list is then replaced and redrawn, and
 * both outcomes end with refreshListState.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;

import com.welbefen.kit.FileDownloadManager;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.util.FileQueryType;
import com.welbefen.kit.internal.common.util.FileStatus;

import java.util.ArrayList;

class OnlineFileListCallback extends ToastCallBack {
    final OnlineFileActivity activity;

    OnlineFileListCallback(OnlineFileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {
        super.failure(error);
        activity.listView.stopRefresh();
        activity.refreshListState();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object result) {
        super.success(result);
        ArrayList<FilePO> f = (ArrayList<FilePO>) result;
        // Statuses are set before the adapter is notified, so the first draw already sees them.
        for (FilePO file : f) {
            FileStatus status = FileDownloadManager.getInstance(mContext).getFileStatus(file);
            file.setStatus(status);
        }
        if (activity.queryType != FileQueryType.FILE_GROUP) {
            activity.titleName.setText(activity.queryType.getDesc());
        } else {
            // For group queries the title reads activity.group, which
            // OnlineFileGroupSelectListener sets together with the query type.
            activity.titleName.setText(activity.group.getName());
        }
        activity.fileList.clear();
        activity.fileList.addAll(f);
        activity.adapter.notifyDataSetChanged();
        activity.refreshListState();
    }

}
