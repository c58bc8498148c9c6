/*
 * After a successful share from the chat kit, switches ClientTabActivity to its chat tab.
 */
package com.dortefen.crm.mx;

import com.welbefen.kit.ui.chat.ChatManager;

class ShareSuccessListener implements ChatManager.ShareListener {
  final ClientTabActivity activity;

  ShareSuccessListener(ClientTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess() {
    activity.setCurrentTab("chat");
  }
}
