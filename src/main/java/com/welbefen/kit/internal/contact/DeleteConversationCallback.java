/*
 * Finishes removing a conversation once the server call started by GroupContactDeleteClickListener
 * succeeds. It restores the conversation in local data, drops it from the activity's selection,
 * refreshes the footer and closes the confirm dialog. Only success is overridden; failure goes to
 * ToastCallBack's own handling.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;
import android.content.DialogInterface;

import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.ToastCallBack;

class DeleteConversationCallback extends ToastCallBack {
    final GroupContactDeleteClickListener deleteClick;
    final DialogInterface dialog;

    DeleteConversationCallback(GroupContactDeleteClickListener deleteClick, Context pContext, boolean pToast, String pHint, String pHeader, DialogInterface dialog) {
        super(pContext, pToast, pHint, pHeader);
        this.deleteClick = deleteClick;
        this.dialog = dialog;
    }

    @Override
    public void success(Object object) {
        LocalDataManager.getInstance(mContext).restoreConversation(deleteClick.conversation);
        // The activity is reached through the listener chain, from deleteClick to its long-click
        // listener to the activity.
        deleteClick.listener.activity.selectedConversations.remove(deleteClick.conversation);
        deleteClick.listener.activity.refreshFooter();
        dialog.dismiss();
    }
}
