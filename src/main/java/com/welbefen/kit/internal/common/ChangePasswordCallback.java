/*
 * Handles the result of the password reset request started by ChangePasswordSubmitListener. On
 * success it shows a confirmation toast on that listener's activity and finishes it. Failures go
 * to ToastCallBack's own handling.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class ChangePasswordCallback extends ToastCallBack {
    final ChangePasswordSubmitListener parent;

    ChangePasswordCallback(ChangePasswordSubmitListener parent, Context context, boolean mode, String pref, String desc) {
        super(context, mode, pref, desc);
        this.parent = parent;
    }

    @Override
    public void failure(MXError error) {
        // A failure leaves the screen open, so the user can correct the input and submit again.
        super.failure(error);
    }

    @Override
    public void success(Object result) {
        MxKitUtils.showToastText(parent.activity, "密码修改成功", Toast.LENGTH_SHORT);
        parent.activity.finish();
    }

}
