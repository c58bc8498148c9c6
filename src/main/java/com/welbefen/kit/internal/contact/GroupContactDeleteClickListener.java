/*
 * Handles the OK button of the delete dialog by calling ConversationApi.setMultiConversation with
 * false and the conversation id. The local changes happen later, in DeleteConversationCallback.
 */
package com.welbefen.kit.internal.contact;

import android.content.DialogInterface;

import com.welbefen.kit.ConversationApi;
import com.welbefen.kit.internal.common.bean.im.Conversation;

class GroupContactDeleteClickListener implements DialogInterface.OnClickListener {
    final GroupContactItemLongClickListener listener;
    final Conversation conversation;

    GroupContactDeleteClickListener(GroupContactItemLongClickListener listener, Conversation conversation) {
        this.listener = listener;
        this.conversation = conversation;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        ConversationApi api = new ConversationApi();
        // The dialog is passed on so the callback can dismiss it after success; the two strings go
        // to ToastCallBack as its hint and header texts.
        api.setMultiConversation(false, conversation.getConversation_id(), new DeleteConversationCallback(this, this.listener.activity, true, "提示", "正在处理", dialog));
    }
}
