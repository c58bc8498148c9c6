/*
 * Executor task that sends a message without an upload step. Draft conversations go through
 * sendMessage with the interlocutor ids and a SendNewConversationCallback; others go through
 * replyMessage with a SendReplyCallback, both with the API flag false. The task then blocks on the
 * message until that callback calls notifyWaiters, so the sender's single executor thread takes
 * the next send only after this one answers.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.ConversationMessageSender.SendResultListener;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class ConversationSendTask implements Runnable {

    final ConversationMessageSender sender;
    final Conversation conversation;
    final ConversationMessage message;
    final Context context;
    final SendResultListener listener;

    ConversationSendTask(ConversationMessageSender sender, Conversation conversation, ConversationMessage message,
                         Context context, SendResultListener listener) {
        this.sender = sender;
        this.conversation = conversation;
        this.message = message;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (conversation.isDraft()) {
            sender.service.sendMessage(false, message, conversation.getInterlocutor_user_ids(), new SendNewConversationCallback(this, context));
        } else {
            sender.service.replyMessage(false, message, new SendReplyCallback(this, context));
        }
        sender.awaitNotify(message);
    }
}
