/*
 * Opens the rename screen for the current conversation. It passes the conversation's id, and its
 * name when it has one, and waits for a result under request code 1007.
 */
package com.welbefen.kit.internal.im;

import android.content.Intent;
import android.view.View;

class SettingChangeNameClickListener implements View.OnClickListener {
   final ConversationSettingActivity activity;

   SettingChangeNameClickListener(ConversationSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, ConversationSettingChangeNameActivity.class);
      // A null name is left out instead of being put as a null extra.
      if(this.activity.conversation.getConversation_name() != null) {
         intent.putExtra("Conversation_name", this.activity.conversation.getConversation_name());
      }

      intent.putExtra("Conversation_id", this.activity.conversation.getConversation_id());
      this.activity.startActivityForResult(intent, 1007);
   }
}
