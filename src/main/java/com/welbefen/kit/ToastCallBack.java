/*
 * DialogCallback that ignores success and shows a non-blank failure message as a short toast. The
 * context for that toast is kept in its own public field.
 */
package com.welbefen.kit;

import android.content.Context;
import android.widget.Toast;

import com.welbefen.kit.api.bean.MXError;

public class ToastCallBack extends DialogCallback {

    public Context context;

    public ToastCallBack(Context context) {
        super(context);
        this.context = context;
    }

    public ToastCallBack(Context context, boolean isLoading, String title, String message) {
        super(context, isLoading, title, message);
        this.context = context;
    }

    @Override
    public void success(Object result) {
    }

    @Override
    public void failure(MXError error) {
        // Null errors, null messages and whitespace-only messages show nothing.
        if (error != null && error.getMessage() != null && error.getMessage().trim().length() > 0) {
            MxKitUtils.showToastText(context, String.valueOf(error.getMessage()), Toast.LENGTH_SHORT);
        }
    }

}
