/*
 * Completes a message that arrived while the user has a draft direct conversation open. Once the
 * server returns the real conversation, the message is cached at the end that matches the
 * conversation's order. The fetched conversation is then linked to any locally stored conversation
 * with the same other person, or stored as a new one. Finally an update broadcast carries the
 * conversation to listeners. MessageReceiver creates it when its draft check matches.
 */
package com.welbefen.kit;

import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class DirectMessageCallback extends ToastCallBack {
    final MessageReceiver receiver;
    final ConversationMessage message;
    final LocalDataManager dataManager;

    DirectMessageCallback(MessageReceiver receiver, Context context, ConversationMessage m, LocalDataManager dataManager) {
        super(context);
        this.receiver = receiver;
        this.message = m;
        this.dataManager = dataManager;
    }

    @Override
    public void failure(MXError error) {
        super.failure(error);
    }

    @Override
    public void success(Object object) {
        if (object != null) {
            Conversation conversation = (Conversation) object;
            // With DESC order the newest message goes first, so it is prepended; any other value,
            // including null, appends.
            if ("DESC".equalsIgnoreCase(conversation.getMessage_order())) {
                ConversationMessageCache.getInstance().addMessageFirst(message);
            } else {
                ConversationMessageCache.getInstance().addMessage(message);
            }
            // Picks the other party. Example: with the current identity 7, a message to 7 from 12
            // gives 12, and a message to 12 from 7 also gives 12.
            int itoid = message.getDirect_to_user_id() == UserCache.getInstance().getUserAccount()
                    .getCurrentIdentity().getId() ? message.getSender_id()
                    : message.getDirect_to_user_id();
            Conversation oldcc = dataManager.findConversationByInterlocutor(
                    itoid,
                    UserCache.getInstance().getUserAccount().getCurrentIdentity().getId(),
                    message.getGraph_id());
            // An existing local row keeps its id, and its messages move to the fetched
            // conversation's id. Without a match the fetched conversation is inserted as new.
            if (oldcc != null) {
                conversation.setId(oldcc.getId());
                dataManager.reassignConversationMessages(oldcc.getConversation_id(), conversation);
            } else {
                dataManager.insertConversation(conversation);
            }
            MxKitUtils.setConversationRefresh(context);
            // Sent after the refresh flag is set. Receivers read the conversation from the
            // `updatedConversation` extra.
            Intent intent = new Intent("com.welbefen.action.conversation.update");
            intent.putExtra("updatedConversation", conversation);
            context.sendBroadcast(intent);
        }
    }
}
