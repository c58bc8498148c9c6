/*
 * Leave-group button that asks the conversation service to delete the current conversation, with a
 * callback showing progress and returning to the main screen.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class SettingLeaveGroupClickListener implements View.OnClickListener {
   final ConversationSettingActivity activity;

   SettingLeaveGroupClickListener(ConversationSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.conversationService.deleteConversation(this.activity.conversation, new SettingLeaveGroupCallback(this, this.activity, true, "提示", "正在处理"));
   }
}
