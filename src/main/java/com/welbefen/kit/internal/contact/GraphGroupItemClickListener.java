package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.LocalDataManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.im.ConversationActivity;

/**
 * Opens a tapped group conversation. The conversation on that row is saved to local data and a
 * conversation refresh flag is set. ConversationActivity is then started with the conversation as
 * an extra.
 */
class GraphGroupItemClickListener implements AdapterView.OnItemClickListener {
    final GraphGroupConversationActivity activity;

    GraphGroupItemClickListener(GraphGroupConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Conversation conversation = activity.conversations.get(position);
        // The upsert runs before startActivity, so the local store already holds this conversation
        // when ConversationActivity starts.
        LocalDataManager.getInstance(activity).upsertConversation(conversation, false);
        MxKitUtils.setConversationRefresh(activity);
        Intent intent = new Intent(activity, ConversationActivity.class);
        intent.putExtra("conversation_object", conversation);
        // With CLEAR_TOP, if a ConversationActivity is already in the task, the activities above
        // it are closed and that instance receives the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
