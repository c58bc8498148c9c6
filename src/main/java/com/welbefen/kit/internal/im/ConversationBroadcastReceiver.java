/*
 * Routes two broadcast actions to the conversation activity: a message-refresh action schedules a
 * refresh, and a conversation-update action switches to the Conversation carried in the
 * "updatedConversation" extra.
 */
package com.welbefen.kit.internal.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.internal.common.bean.im.Conversation;

class ConversationBroadcastReceiver extends BroadcastReceiver {
    final ConversationActivity activity;

    ConversationBroadcastReceiver(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action falls through and is ignored.
        if (action.equals("com.welbefen.action.message.refresh")) {
            activity.scheduleRefresh();
        } else if (action.equals("com.welbefen.action.conversation.update")) {
            Conversation updatedConversation = (Conversation) intent.getSerializableExtra("updatedConversation");
            // An update broadcast without the extra leaves the current conversation in place.
            if (updatedConversation != null) {
                activity.switchConversation(updatedConversation);
            }
        }
    }
}
