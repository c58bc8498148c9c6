/*
 * Executor task for sendMessage. It starts a file upload through uploadFileMessage with a
 * SendListener, then blocks on the message until that listener, or the send callback it triggers
 * after the upload, calls notifyWaiters. Keeping the wait inside the task holds the single
 * executor thread, so uploads run one after another.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class SendTask implements Runnable {

    final ConversationMessageSender sender;
    final Context context;
    final ConversationMessage message;
    final Conversation conversation;

    SendTask(ConversationMessageSender sender, Context context, ConversationMessage message, Conversation conversation) {
        this.sender = sender;
        this.context = context;
        this.message = message;
        this.conversation = conversation;
    }

    @Override
    public void run() {

        sender.service.uploadFileMessage(context, message, new SendListener(this));
        //wait notify
        sender.awaitNotify(message);
    }
}
