package com.welbefen.kit.internal.im;

import android.view.View;

/**
 * Reopens the current conversation.
 */
class SettingRefreshClickListener implements View.OnClickListener {
   final ConversationSettingActivity activity;

   SettingRefreshClickListener(ConversationSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.openConversation(this.activity.conversation);
   }
}
