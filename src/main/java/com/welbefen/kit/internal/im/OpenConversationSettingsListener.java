/*
 * Opens the conversation settings screen with request code 9992. It first reloads the
 * interlocutors so the list passed as setting_org_peoples is current, and passes the conversation
 * as setting_org_conversation. The list is cast to Serializable, so its runtime type must be
 * serializable.
 */
package com.welbefen.kit.internal.im;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class OpenConversationSettingsListener implements View.OnClickListener {
    final ConversationActivity activity;

    OpenConversationSettingsListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    public void onClick(View view) {
        this.activity.loadInterlocutors();
        Intent intent = new Intent(this.activity, ConversationSettingActivity.class);
        intent.putExtra("setting_org_peoples", (Serializable) this.activity.interlocutors);
        intent.putExtra("setting_org_conversation", this.activity.conversation);
        this.activity.startActivityForResult(intent, 9992);
    }
}
