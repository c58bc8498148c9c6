/*
 * Callback for ConversationSendTask's reply path. It reports onMessageReplySuccess for a non-null
 * result. Otherwise it sets send state 2 and reports a failure, with a null error when the result
 * itself was null. Every path calls notifyWaiters on the task's message so the blocked task
 * returns.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;

class SendReplyCallback extends ToastCallBack {

    final ConversationSendTask task;

    SendReplyCallback(ConversationSendTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    public void failure(MXError error) {
        task.message.setMessageSendState(2);
        task.listener.onMessageSendFail(error);
        task.sender.notifyWaiters(task.message);
    }

    @Override
    public void success(Object o) {
        if (o != null) {
            task.listener.onMessageReplySuccess();
            task.sender.notifyWaiters(task.message);
        } else {
            task.message.setMessageSendState(2);
            task.listener.onMessageSendFail(null);
            task.sender.notifyWaiters(task.message);
        }
    }
}
