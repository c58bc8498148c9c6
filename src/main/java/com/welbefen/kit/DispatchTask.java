/*
 * Executor task submitted by dispatchMessage. It calls the sender's sendDraftMessage for draft
 * conversations or sendDirectMessage otherwise, then waits on the message. The DraftCallback or
 * DirectReplyCallback behind those methods calls notifyWaiters on the same message, which releases
 * this task and the executor thread.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.ConversationMessageSender.SendResultListener;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class DispatchTask implements Runnable {

    final ConversationMessageSender sender;
    final Conversation conversation;
    final Context context;
    final ConversationMessage message;
    final SendResultListener listener;

    DispatchTask(ConversationMessageSender sender, Conversation conversation, Context context,
                         ConversationMessage message, SendResultListener listener) {
        this.sender = sender;
        this.conversation = conversation;
        this.context = context;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (conversation.isDraft()) {
            sender.sendDraftMessage(context, conversation, message, listener);
        } else {
            sender.sendDirectMessage(context, message, listener);
        }
        // Waits on the message instance passed in; only a notify on that same instance releases
        // this task.
        sender.awaitNotify(message);
    }
}
