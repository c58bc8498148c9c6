/*
 * Back button for the conversation selector; it only delegates to the activity's finishIfIdle.
 */
package com.welbefen.kit.internal.im;

import android.view.View;

class SelecterBackClickListener implements View.OnClickListener {
   final ConversationSelecterActivity activity;

   SelecterBackClickListener(ConversationSelecterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finishIfIdle();
   }
}
