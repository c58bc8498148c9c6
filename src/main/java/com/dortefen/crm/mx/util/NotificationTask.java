/*
 * Timer task that posts a prepared notification and, if asked, vibrates twice.
 */
package com.dortefen.crm.mx.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import java.util.TimerTask;

class NotificationTask extends TimerTask {
    private final Context context;
    private final Notification notification;
    private final boolean shouldVibrate;

    NotificationTask(Context context, Notification notification, boolean shouldVibrate) {
        this.context = context;
        this.notification = notification;
        this.shouldVibrate = shouldVibrate;
    }

    @Override
    public void run() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is fixed, so each new chat notification replaces the previous one instead of
        // stacking.
        nm.notify(0, notification);
        if (shouldVibrate) {
            Vibrator mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern starts with an off delay. 300 off, 300 on, 300 off and 300 on give two
            // 300 ms pulses over 1200 ms.
            long pattern[] = {300,// off
                    300,// on
                    300,// off
                    300, // on
            };
            // A repeat index of -1 plays the pattern once.
            mVibrator.vibrate(pattern, -1);
        }
    }
}
