/*
 * Back button for conversation settings. When something changed and a changed conversation exists,
 * it finishes through finishWithConversation with that conversation; otherwise it finishes
 * plainly.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
   final ConversationSettingActivity activity;

   SettingBackClickListener(ConversationSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.changed && this.activity.changedConversation != null) {
         this.activity.finishWithConversation(this.activity.changedConversation);
      } else {
         this.activity.finish();
      }

   }
}
