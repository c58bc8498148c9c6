/*
 * Appends the next page of files to OnlineFileActivity. A null or empty page ends paging: the
 * loading indicator is hidden, refresh and load-more stop, and load-more is disabled. Otherwise
 * each new file gets its download status before being added after the existing rows. For example,
 * 20 rows plus 10 returned gives 30.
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

class OnlineFileLoadMoreCallback extends ToastCallBack {
    final OnlineFileActivity activity;

    OnlineFileLoadMoreCallback(OnlineFileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {
        super.failure(error);
        // After a failure load-more stays enabled, so pulling again retries.
        activity.listView.stopLoadMore();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object object) {
        ArrayList<FilePO> result = (ArrayList<FilePO>) object;
        if (result == null || result.isEmpty()) {
            // No more pages: stop loading and disable further load-more
            activity.firstLoading.setVisibility(View.GONE);
            activity.listView.stopRefresh();
            activity.listView.stopLoadMore();
            activity.listView.setPullLoadEnable(false);

        } else {
            // Only the new page is tagged here; the statuses of earlier rows are not recomputed.
            for (FilePO file : result) {
                FileStatus status = FileDownloadManager.getInstance(mContext).getFileStatus(file);
                file.setStatus(status);
            }
            int size = activity.fileList.size();
            activity.fileList.addAll(size, result);
            activity.adapter.notifyDataSetChanged();
            activity.refreshListState();
        }
    }
}
