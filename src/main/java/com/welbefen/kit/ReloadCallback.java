/*
 * Handles the conversation fetch started by PushUpdateHandler: success refreshes the conversation
 * list before the base success handling, and failure does nothing.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;

class ReloadCallback extends ToastCallBack {
    final PushUpdateHandler owner;

    public ReloadCallback(PushUpdateHandler pushUpdateHandler, Context context) {
        super(context);
        this.owner = pushUpdateHandler;
    }

    @Override
    public void success(Object data) {
        owner.refreshConversationList(mContext);
        super.success(data);
    }

    @Override
    public void failure(MXError error) {

    }
}
