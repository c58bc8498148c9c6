/*
 * Runs when the message action menu reports a change. It removes the message captured with the
 * menu from ConversationMessageCache and ConversationMessageSender, then schedules a refresh of
 * the chat activity and flags conversations for refresh through MxKitUtils.
 */
package com.welbefen.kit.internal.im;

import com.welbefen.kit.ConversationMessageCache;
import com.welbefen.kit.ConversationMessageSender;
import com.welbefen.kit.MessageActionMenu;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

class MessageChangeListener implements MessageActionMenu.DataChangeListener {
    final ConversationMessageHandler handler;
    final ConversationMessage message;

    MessageChangeListener(ConversationMessageHandler conversationMessageHandler, ConversationMessage conversationMessage) {
        this.handler = conversationMessageHandler;
        this.message = conversationMessage;
    }

    @Override // com.welbefen.kit.MessageActionMenu.DataChangeListener
    public void updateDataAfterChange() {
        // Both removals happen before scheduleRefresh, so the refresh runs after the message is
        // gone from both.
        ConversationMessageCache.getInstance().removeMessage(this.message);
        ConversationMessageSender.getInstance().removeMessage(this.message);
        this.handler.activity.scheduleRefresh();
        MxKitUtils.setConversationRefresh(this.handler.activity);
    }
}
