/*
 * Handles the result of a direct reply started by sendDirectMessage. It reports success or failure
 * to the given SendResultListener, and every path calls notifyWaiters on the message so a task
 * blocked in awaitNotify can continue.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.ConversationMessageSender.SendResultListener;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class DirectReplyCallback extends ToastCallBack {

    final ConversationMessageSender sender;
    final ConversationMessage message;
    final SendResultListener listener;


    DirectReplyCallback(ConversationMessageSender sender, Context context, ConversationMessage message, SendResultListener listener) {
        super(context);
        this.sender = sender;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void failure(MXError error) {
        // The message is marked with send state 2 before the listener runs, so the listener sees
        // the updated state.
        message.setMessageSendState(2);
        this.listener.onMessageSendFail(error);
        sender.notifyWaiters(this.message);
    }

    @Override
    public void success(Object o) {
        // A null result counts as a failure and is reported with a null error.
        if (o != null) {
            this.listener.onMessageReplySuccess();
            sender.notifyWaiters(this.message);
        } else {
            message.setMessageSendState(2);
            this.listener.onMessageSendFail(null);
            sender.notifyWaiters(this.message);
        }
    }
}
