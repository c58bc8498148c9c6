/*
 * Wraps ToastCallBack so the activity's request-loading indicator is hidden on both success and
 * failure before the parent handling runs. The spinner therefore clears whatever the outcome.
 */
package com.welbefen.kit.internal.im;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;

class ProgressHidingCallback extends ToastCallBack {
    final ConversationActivity activity;

    ProgressHidingCallback(ConversationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void failure(MXError mxError) {
        activity.requestLoading.setVisibility(View.GONE);
        super.failure(mxError);
    }

    @Override
    public void success(Object data) {
        activity.requestLoading.setVisibility(View.GONE);
        super.success(data);
    }
}
