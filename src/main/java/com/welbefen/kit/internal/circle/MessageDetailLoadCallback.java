/*
 * Handles the first load of a message for the detail activity. The firstLoading view is hidden on
 * both outcomes, and a non-null result replaces the activity's message before its views are built.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

class MessageDetailLoadCallback extends ToastCallBack {

    final MessageDetailActivity activity;

    MessageDetailLoadCallback(MessageDetailActivity activity, Context context) {

        super(context);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {

        activity.firstLoading.setVisibility(View.GONE);
        super.failure(error);
    }

    @Override
    public void success(Object result) {

        activity.firstLoading.setVisibility(View.GONE);

        // bindMessage runs before initMessageView, and both run only after message is assigned; a
        // null result leaves the screen unchanged apart from the hidden indicator.
        if (result != null) {

            activity.message = (MessagePO) result;
            activity.bindMessage();
            activity.initMessageView();

        }
    }
}
