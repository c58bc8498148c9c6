/*
 * Handles the result of creating a conversation from a draft through sendDraftMessage. A non-null
 * result is the returned Conversation, which is reconciled with local storage through
 * LocalDataManager before the listener hears of it. A null result or a failure marks the message
 * with send state 2 and reports a failure. Every path ends with notifyWaiters on the message.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.ConversationMessageSender.SendResultListener;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class DraftCallback extends ToastCallBack {

    final ConversationMessageSender sender;
    final ConversationMessage message;
    final SendResultListener listener;
    final Conversation conversation;


    DraftCallback(ConversationMessageSender sender, Context context, ConversationMessage message,
                  SendResultListener listener, Conversation conversation) {
        super(context);
        this.sender = sender;
        this.message = message;
        this.listener = listener;
        this.conversation = conversation;
    }

    @Override
    public void failure(MXError error) {
        message.setMessageSendState(2);
        listener.onMessageSendFail(error);
        sender.notifyWaiters(message);
    }

    @Override
    public void success(Object o) {
        if (o != null) {
            Conversation tempConversation = (Conversation) o;
            LocalDataManager cm = LocalDataManager.getInstance(context);

            // When the local conversation's id is not -999, that id is copied onto the returned
            // conversation and the local messages are reassigned from the local conversation_id to
            // it. For example, local id 5 leaves the returned conversation with id 5.
            if (this.conversation.getId() != -999) {
                tempConversation.setId(this.conversation.getId());
                cm.reassignConversationMessages(this.conversation.getConversation_id(), tempConversation);
            } else {
                // With id -999, the returned conversation is upserted and no messages are
                // reassigned.
                cm.upsertConversation(tempConversation, true);
            }

            // Storage is updated before the listener runs, so the listener can read the
            // conversation back.
            listener.onNewConversationSuccess(tempConversation);
            // Notified last, so the waiting task resumes only after the listener has run.
            sender.notifyWaiters(message);
        } else {
            message.setMessageSendState(2);
            listener.onMessageSendFail(null);
            sender.notifyWaiters(message);
        }
    }
}
