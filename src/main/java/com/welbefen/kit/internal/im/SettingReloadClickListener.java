package com.welbefen.kit.internal.im;

import android.view.View;

/**
 * Toggles whether the conversation is pinned to the top.
 */
class SettingReloadClickListener implements View.OnClickListener {
   final ConversationSettingActivity activity;

   SettingReloadClickListener(ConversationSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.toggleTop();
   }
}
