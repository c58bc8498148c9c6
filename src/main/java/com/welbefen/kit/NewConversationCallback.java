/*
 * Callback for NewConversationTask's draft path. On a non-null Conversation result it keeps the
 * task conversation's local id and reassigns its messages, unless that id is -999, in which case
 * it upserts the result; it then reports the new conversation. A failure or a null result sets the
 * message's send state to 2 and reports a possibly null error. Each path calls notifyWaiters on
 * the task's message to release the task.
 */
package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.Conversation;

class NewConversationCallback extends ToastCallBack {

    final NewConversationTask task;

    NewConversationCallback(NewConversationTask task, Context context) {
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
            // context is inherited from ToastCallBack, which receives it through the super
            // constructor.
            LocalDataManager cm = LocalDataManager.getInstance(context);
            if(this.task.conversation.getId() != -999){
                conversation.setId(this.task.conversation.getId());
                cm.reassignConversationMessages(this.task.conversation.getConversation_id(), conversation);
            }else{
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
