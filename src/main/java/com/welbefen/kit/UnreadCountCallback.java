package com.welbefen.kit;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the unread broadcast once the server's counts are in the cached account; a failure shows
 * the default toast.
 */
class UnreadCountCallback extends ToastCallBack {

    private final Intent dispatchUnreadIntent;

    UnreadCountCallback(Context context, Intent dispatchUnreadIntent) {
        super(context);
        this.dispatchUnreadIntent = dispatchUnreadIntent;
    }

    @Override
    public void success(Object result) {
        context.sendBroadcast(dispatchUnreadIntent);
    }
}
