/*
 * List click handler for the selector that maps a tapped row to the activity's conversations and
 * shares to that conversation.
 */
package com.welbefen.kit.internal.im;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.im.Conversation;

class SelecterItemClickListener implements AdapterView.OnItemClickListener {
   final ConversationSelecterActivity activity;

   SelecterItemClickListener(ConversationSelecterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Position 0 is the header row
      if(position != 0) {
         // Subtracting one removes the header offset, so row 3 reads conversations index 2.
         Conversation conversation = this.activity.conversations.get(position - 1);
         this.activity.sendShare(conversation);
      }

   }
}
