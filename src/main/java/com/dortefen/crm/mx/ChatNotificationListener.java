/*
 * Routes the chat kit's notification callbacks to NotificationHelper: a new message raises a chat
 * notification and a dismiss request clears notifications.
 */
package com.dortefen.crm.mx;

import android.content.Context;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.api.bean.ChatMessage;
import com.dortefen.crm.mx.util.NotificationHelper;

class ChatNotificationListener implements MXKit.MXChatNotificationListener {
  final ClientTabActivity activity;

  ChatNotificationListener(ClientTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void dismissNotification(Context context, int conversationID) {
    // cancelAllNotifications is called whatever conversation ID is passed in.
    NotificationHelper.cancelAllNotifications(context);
  }

  @Override
  public void onChatNotify(Context context, ChatMessage chatMessage) {
    NotificationHelper.showChatNotification(context, chatMessage);
  }
}
