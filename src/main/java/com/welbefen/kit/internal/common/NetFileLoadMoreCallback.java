/*
 * Appends the next page of files to NetFileActivity's list. A null or empty page marks the end of
 * the data and switches load-more off. A non-empty page is added after the current files and the
 * adapter is notified. For example, 20 existing files plus 10 returned gives 30 rows.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.FilePO;

import java.util.ArrayList;

class NetFileLoadMoreCallback extends ToastCallBack {
    final NetFileActivity activity;

    NetFileLoadMoreCallback(NetFileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {
        super.failure(error);
        // After a failure load-more stays enabled, so the user can pull again to retry.
        activity.xListView.stopLoadMore();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object object) {
        ArrayList<FilePO> result = (ArrayList<FilePO>) object;
        if (result == null || result.isEmpty()) {
            // No more pages: stop loading and disable further load-more
            activity.progressBar.setVisibility(View.GONE);
            activity.xListView.stopRefresh();
            activity.xListView.stopLoadMore();
            activity.xListView.setPullLoadEnable(false);

        } else {
            int size = activity.files.size();
            activity.files.addAll(size, result);
            activity.adapter.notifyDataSetChanged();
            activity.onLoadComplete();
        }
    }
}
