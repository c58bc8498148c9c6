/*
 * Opens the contacts screen from the selector as a new conversation. It forwards the data type,
 * share link and share-confirm flag, passes contactType 3, and waits for a result under request
 * code 18883.
 */
package com.welbefen.kit.internal.im;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.ui.contacts.MXContactsActivity;

class SelecterContactsClickListener implements View.OnClickListener {
   final ConversationSelecterActivity activity;

   SelecterContactsClickListener(ConversationSelecterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, MXContactsActivity.class);
      intent.putExtra("app2app_data_type", this.activity.dataType);
      intent.putExtra("share_graph", this.activity.shareLink);
      intent.putExtra("is_new_conversation", true);
      intent.putExtra("contactType", 3);
      intent.putExtra("is_need_share_confirm", this.activity.needShareConfirm);
      this.activity.startActivityForResult(intent, 18883);
   }
}
