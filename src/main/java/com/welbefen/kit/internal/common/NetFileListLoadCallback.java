/*
 * Handles a full reload of NetFileActivity's file list. On success the returned list replaces the
 * files and the adapter is notified. On failure the pull-to-refresh is stopped. Both paths end
 * with onLoadComplete.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.FilePO;

import java.util.ArrayList;

class NetFileListLoadCallback extends ToastCallBack {
    final NetFileActivity activity;

    NetFileListLoadCallback(NetFileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {
        super.failure(error);
        activity.xListView.stopRefresh();
        activity.onLoadComplete();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object result) {
        super.success(result);
        ArrayList<FilePO> f = (ArrayList<FilePO>) result;
        // Clearing before adding keeps no rows from the previous query.
        activity.files.clear();
        activity.files.addAll(f);
        activity.adapter.notifyDataSetChanged();
        activity.onLoadComplete();
    }

}
