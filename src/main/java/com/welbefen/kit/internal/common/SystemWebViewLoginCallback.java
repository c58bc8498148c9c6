/*
 * Completes the token login begun in SystemWebViewClient. A non-null identity result tells MXKit
 * that initialization is complete and closes the web view activity. A null result reports a login
 * failure, and errors go to ToastCallBack's failure handling.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;

class SystemWebViewLoginCallback extends ToastCallBack {
    final SystemWebViewClient parent;
    SystemWebViewLoginCallback(SystemWebViewClient parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void failure(MXError error) {
        super.failure(error);
    }

    @Override
    public void success(Object result) {
        if (result != null) {
            MXKit.getInstance().initComplete(context);
            parent.activity.finish();
        } else {
            MXKit.getInstance().loginFail();
        }
    }

}
