/*
 * Finishes handling a message whose conversation was not found in local storage, once the server
 * has returned that conversation. MessageReceiver.onMessageReceived creates it and passes itself
 * in, so the receiver's notify and refresh methods are reused. On success it raises the unread
 * count and records the message as the conversation's last message. It then notifies if the
 * conversation allows it and refreshes the conversation list. Failure is left entirely to
 * ToastCallBack.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class ConversationFetchCallback extends ToastCallBack {
    final MessageReceiver receiver;
    final ConversationMessage message;
    final LocalDataManager dataManager;

    ConversationFetchCallback(MessageReceiver receiver, Context context, ConversationMessage m, LocalDataManager dataManager) {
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
        // A null result skips every step, so the message stays stored but the conversation list is
        // not refreshed.
        if (object != null) {
            Conversation conversation = (Conversation) object;
            // The unread count rises by one only for non-system messages from someone other than
            // the current user. The count starts from the server's value.
            if (message.getSender_id() != message.getCurrent_user_id() && !message.isSystem()) {
                dataManager.updateConversationUnreadCount(conversation, conversation.getUnread_msg_count() + 1);
            }
            dataManager.updateConversationLastMessage(
                    message,
                    message.getConversation_id(),
                    message.getCurrent_user_id()
            );
            if (conversation.isNotify() && !message.isSystem()) {
                receiver.notifyNewMessage(context, message, conversation);
            }
            receiver.refreshConversationList(context);
        }
    }
}
