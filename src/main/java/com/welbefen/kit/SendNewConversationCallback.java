/*
 * Callback for ConversationSendTask's draft path. A non-null result is taken as the created
 * Conversation. If the task's conversation id is not -999, that id is copied onto the result and
 * the local messages are reassigned; otherwise the result is upserted. The listener then gets
 * onNewConversationSuccess. A failure or a null result sets send state 2 and reports
 * onMessageSendFail, and every path ends with notifyWaiters on the task's message.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.Conversation;

class SendNewConversationCallback extends ToastCallBack {

    final ConversationSendTask task;

    SendNewConversationCallback(ConversationSendTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    public void failure(MXError error) {
        task.message.setMessageSendState(2);
        task.listener.onMessageSendFail(error);
        task.sender.notifyWaiters(task.message);
    }

    @Override
    public void success(Object o) {
        if (o != null) {
            Conversation conversation = (Conversation) o;
            LocalDataManager cm = LocalDataManager.getInstance(context);
            if (this.task.conversation.getId() != -999) {
                conversation.setId(this.task.conversation.getId());
                cm.reassignConversationMessages(this.task.conversation.getConversation_id(), conversation);
            } else {
                cm.upsertConversation(conversation, true);
            }
            this.task.listener.onNewConversationSuccess(conversation);
            task.sender.notifyWaiters(this.task.message);
        } else {
            task.message.setMessageSendState(2);
            task.listener.onMessageSendFail(null);
            task.sender.notifyWaiters(task.message);
        }
    }
}
