/*
 * Handles the load result for GroupContactActivity. On success it turns off the multi-conversation
 * contact sync through MxKitUtils and reloads the activity's data. On failure ToastCallBack
 * reports the error and only the footer is refreshed. Either way the loading bar is hidden.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;

class GroupContactLoadCallback extends ToastCallBack {
    final GroupContactActivity activity;

    GroupContactLoadCallback(GroupContactActivity activity, Context pContext) {
        super(pContext);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {
        super.failure(error);
        activity.loadingBar.setVisibility(View.GONE);
        activity.refreshFooter();
    }

    @Override
    public void success(Object object) {
        MxKitUtils.disableContactMultiSync(this.mContext);
        activity.loadingBar.setVisibility(View.GONE);
        activity.reloadData();
    }
}
