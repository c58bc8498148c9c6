/*
 * Reacts to the end of an upload from OnlineFileActivity. A success shows the loading indicator
 * and reloads the list. A failure shows an upload-failed toast in place of ToastCallBack's
 * handling, because super is not called.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class OnlineFileUploadCallback extends ToastCallBack {
    final OnlineFileActivity activity;

    OnlineFileUploadCallback(OnlineFileActivity activity, Context context, boolean mode, String pref, String desc) {
        super(context, mode, pref, desc);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {
        MxKitUtils.showToastText(activity, "上传失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void success(Object result) {
        activity.firstLoading.setVisibility(View.VISIBLE);
        activity.onRefresh();
    }

}
