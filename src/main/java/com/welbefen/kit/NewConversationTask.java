/*
 * Executor task behind sendReplyMessage. It sends with the API flag true: a draft conversation is
 * created with the interlocutor ids through NewConversationCallback, and any other conversation is
 * replied to through ReplyCallback. Both callbacks read this task's fields, and the task blocks on
 * the message until one of them calls notifyWaiters.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.ConversationMessageSender.SendResultListener;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class NewConversationTask implements Runnable {

    final ConversationMessageSender sender;
    final Conversation conversation;
    final ConversationMessage message;
    final Context context;
    final SendResultListener listener;

    NewConversationTask(ConversationMessageSender sender, Conversation conversation, ConversationMessage message, Context context, SendResultListener listener) {
        this.sender = sender;
        this.conversation = conversation;
        this.message = message;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (conversation.isDraft()) {
            sender.service.sendMessage(true, message, conversation.getInterlocutor_user_ids(), new NewConversationCallback(this, context));
        } else {
            sender.service.replyMessage(true, message, new ReplyCallback(this, context));
        }
        sender.awaitNotify(message);
    }
}
