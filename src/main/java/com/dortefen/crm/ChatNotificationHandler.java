/*
 * Passes chat notifications raised by MXKit to NotificationHelper for display, and answers the
 * kit's dismiss requests by cancelling notifications through the same helper.
 * MisApplication.initMxKit registers one instance with the kit through setupNotification.
 */
package com.dortefen.crm;

import android.content.Context;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.api.bean.ChatMessage;
import com.dortefen.crm.mx.util.NotificationHelper;

class ChatNotificationHandler
        implements MXKit.MXChatNotificationListener
{
    final MisApplication application;

    ChatNotificationHandler(MisApplication application)
    {
        this.application = application;
    }

    @Override
    public void onChatNotify(Context context, ChatMessage message) {
        NotificationHelper.showChatNotification(context, message);
    }

    @Override
    public void dismissNotification(Context context, int notificationId) {
        // notificationId is ignored, so every notification is cancelled.
        NotificationHelper.cancelAllNotifications(context);
    }
}
