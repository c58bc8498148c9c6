/*
 * Handles the result of loading group conversations for GraphGroupConversationActivity. On success
 * it appends the returned conversations and redraws the list. On failure ToastCallBack handles the
 * error and the list is redrawn as it stands. Both paths hide the loading bar.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.im.Conversation;

import java.util.List;

class GraphGroupLoadCallback extends ToastCallBack {
    final GraphGroupConversationActivity activity;

    GraphGroupLoadCallback(GraphGroupConversationActivity activity, Context pContext) {
        super(pContext);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {
        activity.loadingBar.setVisibility(View.GONE);
        super.failure(error);
        activity.loadingBar.setVisibility(View.GONE);
        activity.refreshList();
    }

    @Override
    public void success(Object object) {
        activity.loadingBar.setVisibility(View.GONE);
        List<Conversation> newConversations = (List<Conversation>) object;
        // addAll appends, so entries already in conversations stay and a repeat load adds its
        // items after them.
        activity.conversations.addAll(newConversations);
        activity.refreshList();
    }
}
