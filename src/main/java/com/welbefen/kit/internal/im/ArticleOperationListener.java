/*
 * Deletes an article message when its native operation fires. It removes the message from local
 * storage and from the in-memory cache, repoints the conversation's last message at whatever is
 * now newest, and asks the activity to refresh. Only onNativeOperationInvoked does any work; the
 * view-plugin and callback hooks are empty.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

import com.welbefen.kit.api.internal.NativeOperationInvoker;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.welbefen.kit.internal.common.bean.im.ConversationMessageArticle;
import com.welbefen.kit.ConversationMessageCache;
import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;

import java.util.ArrayList;
import java.util.List;

class ArticleOperationListener implements NativeOperationInvoker.NativeOperationInvokerListener {
    final ConversationActivity activity;
    final ConversationMessageArticle article;

    ArticleOperationListener(ConversationActivity activity, ConversationMessageArticle article) {
        this.activity = activity;
        this.article = article;
    }

    @Override
    public void onNativeViewPlugin(View view) {
        // No-op
    }

    @Override
    public void onNativeOperationInvoked() {
        List<ConversationMessage> list = new ArrayList<>();
        // A message holding only the article's id is built to act as the key for both the storage
        // delete and the cache removal below.
        ConversationMessage message = new ConversationMessage();
        message.setMessage_id(this.article.getMessageID());
        list.add(message);
        LocalDataManager.getInstance(activity).deleteMessages(list, activity.currentUserId);
        // This is queried after the delete so the conversation's last message no longer points at
        // the removed article.
        ConversationMessage newest = LocalDataManager.getInstance(activity).getLatestMessage(this.article.getConversationID(), activity.currentUserId);
        LocalDataManager.getInstance(activity).updateConversationLastMessage(newest, this.article.getConversationID(), activity.currentUserId);
        ConversationMessageCache.getInstance().removeMessage(message);
        activity.scheduleRefresh();
        MxKitUtils.setConversationRefresh(activity);
    }

    @Override
    public void onNativeOperationCallBack(Object data) {
        // No-op
    }
}
