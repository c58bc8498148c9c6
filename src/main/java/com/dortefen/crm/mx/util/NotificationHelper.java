/*
 * Turns an incoming chat message into a system notification based on the current user's settings.
 * It decides whether the current time allows sound and vibration, builds an intent that reopens
 * the chat list at that chat, and hands the notification to NotificationTask on a daemon Timer 500
 * ms later. Each call cancels the previous pending timer, so a burst of messages posts only the
 * last one.
 */
package com.dortefen.crm.mx.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.welbefen.kit.api.MXAPI;
import com.welbefen.kit.api.bean.ChatMessage;
import com.welbefen.kit.api.bean.MXCurrentUser;
import com.dortefen.crm.R;
import com.dortefen.crm.mx.ClientTabActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

public class NotificationHelper {
    /**
     * Static, so one pending notification is shared across all callers.
     */
    private static Timer reminderTimer = null;

    public static void cancelAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    public static void showChatNotification(Context context, ChatMessage chatMessage) {
        MXCurrentUser user = MXAPI.getInstance(context).currentUser();
        // Nothing happens with no logged-in user or with notifications switched off.
        if (user == null || !CheckboxUtil.isNotificationEnabled(context, user.getLoginName()))
            return;
        boolean notificationTime = false;
        int current_time = CheckboxUtil.getNotificationTimeMode(context, user.getLoginName());
        // Mode 0 allows sound and vibration at any time and mode 1 only inside the daytime window.
        // Any other value leaves notificationTime false, so the notification is still shown but
        // silently. For example, at 07:30 in mode 1, now is before 08:00 and the result is false.
        switch (current_time) {
            case 0:
                // always
                notificationTime = true;
                break;
            case 1:
                // only between 8:00 and 22:00
                Calendar calStartTime = Calendar.getInstance();
                calStartTime.set(Calendar.HOUR_OF_DAY, 8);
                calStartTime.set(Calendar.MINUTE, 0);
                calStartTime.set(Calendar.SECOND, 0);
                Calendar calEndTime = Calendar.getInstance();
                calEndTime.set(Calendar.HOUR_OF_DAY, 22);
                calEndTime.set(Calendar.MINUTE, 0);
                calEndTime.set(Calendar.SECOND, 0);
                Calendar now = Calendar.getInstance();
                now.setTime(new Date());
                if (now.before(calEndTime) && now.after(calStartTime)) {
                    notificationTime = true;
                }
                break;
        }

        Intent toMainIntent = new Intent(context, ClientTabActivity.class);

        // CLEAR_TOP finishes activities above an existing ClientTabActivity instead of stacking a
        // new copy on top of them.
        toMainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        toMainIntent.putExtra("show_chat_list", true);
        toMainIntent.putExtra("auto_chat_id", chatMessage.getChatID());
        // The message content is used both as ticker text and as the body set below.
        Notification nt = new Notification(R.drawable.wuba_mis_launcher, chatMessage.getContent(),
                System.currentTimeMillis());
        nt.defaults = Notification.DEFAULT_LIGHTS;
        nt.ledARGB = Color.BLUE;
        nt.ledOnMS = 5000;

        // Sound and vibration each need both the user's setting and an allowed time. Lights are
        // always on.
        boolean shouldPlayTone = CheckboxUtil.isNotificationSoundEnabled(context, user.getLoginName()) && notificationTime;
        boolean shouldVibrate = CheckboxUtil.isNotificationVibrateEnabled(context, user.getLoginName()) && notificationTime;
        if (shouldPlayTone) {
            nt.defaults |= Notification.DEFAULT_SOUND;
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so tapping opens the most recent chat id.
        PendingIntent contentItent = PendingIntent.getActivity(context, 0, toMainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        nt.setLatestEventInfo(context, context.getString(R.string.app_name), chatMessage.getContent(),
                contentItent);
        nt.flags |= Notification.FLAG_AUTO_CANCEL;
        if (reminderTimer != null) {
            reminderTimer.cancel();
            reminderTimer = null;
        }
        // Daemon thread, so a pending notification does not keep the process alive.
        reminderTimer = new Timer(true);
        reminderTimer.schedule(new NotificationTask(context, nt, shouldVibrate), 500);
    }
}
