package com.dortefen.crm;

import android.content.Context;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.api.bean.ChatMessage;
import com.dortefen.crm.mx.util.NotificationHelper;

/**
 * Passes kit chat events on to NotificationHelper.
 */
class ChatNotificationHandler
        implements MXKit.MXChatNotificationListener
{
    final MisApplication application;

    ChatNotificationHandler(MisApplication application)
    {
        this.application = application;
    }

    @Override
    public void onChatNotify(Context paramContext, ChatMessage paramChatMessage) {
        NotificationHelper.showChatNotification(paramContext, paramChatMessage);
    }

    @Override
    public void dismissNotification(Context paramContext, int paramInt) {
        // paramInt is ignored, so every notification is cancelled.
        NotificationHelper.cancelAllNotifications(paramContext);
    }
}
