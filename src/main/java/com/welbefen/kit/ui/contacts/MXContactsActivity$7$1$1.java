/*
 * Handles a successful request to add a department's members to contacts. It hides the loading
 * indicator and shows a toast through the mContext held by ToastCallBack. Failures are handled by
 * ToastCallBack's own failure method.
 */
package com.welbefen.kit.ui.contacts;

import android.content.Context;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;

class MXContactsActivity$7$1$1 extends ToastCallBack {
    final MXContactsActivity$7$1 dialogListener;

    MXContactsActivity$7$1$1(MXContactsActivity$7$1 dialogListener, Context context) {
        super(context);
        this.dialogListener = dialogListener;
    }

    @Override
    public void success(Object result) {
        this.dialogListener.listener.activity.firstloading.setVisibility(8);
        MxKitUtils.showToastText(this.mContext, "添加成功", 0);
    }
}
