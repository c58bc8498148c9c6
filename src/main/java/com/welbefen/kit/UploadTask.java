/*
 * Executor task for sendFileMessage. It starts the upload through uploadVoiceMessage with an
 * UploadTaskListener, then blocks on the message. The single executor thread waits there until the
 * listener, or the send callback it triggers after the upload, calls notifyWaiters.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class UploadTask implements Runnable {

    final ConversationMessageSender sender;
    final Context context;
    final ConversationMessage message;
    final Conversation conversation;

    UploadTask(ConversationMessageSender sender, Context context, ConversationMessage message, Conversation conversation) {
        this.sender = sender;
        this.context = context;
        this.message = message;
        this.conversation = conversation;
    }

    @Override
    public void run() {

        sender.service.uploadVoiceMessage(context, message, new UploadTaskListener(this));
        //wait notify
        sender.awaitNotify(message);
    }
}
