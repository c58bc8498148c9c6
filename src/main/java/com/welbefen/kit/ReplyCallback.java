/*
 * Callback for NewConversationTask's reply path. A non-null result reports onMessageReplySuccess.
 * A failure or a null result sets send state 2 and reports a failure, with a null error in the
 * null case. Every path wakes the task waiting on its message.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;

class ReplyCallback extends ToastCallBack {

    final NewConversationTask task;

    ReplyCallback(NewConversationTask task, Context context) {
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
