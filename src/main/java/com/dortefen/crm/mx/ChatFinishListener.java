/*
 * When the chat flow finishes, brings the existing ClientTabActivity back to the front with a
 * slide-in animation and selects its chat tab.
 */
package com.dortefen.crm.mx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.ui.chat.ChatManager;
import com.dortefen.crm.R;

class ChatFinishListener implements ChatManager.OnChatFinishListener {
  final ClientTabActivity activity;

  ChatFinishListener(ClientTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBackToChatRoot(Context context) {
    Intent i = new Intent(context, ClientTabActivity.class);
    // Return to the existing ClientTabActivity, closing the activities above it.
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(i);
    ((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    activity.setCurrentTab("chat");
  }
}
