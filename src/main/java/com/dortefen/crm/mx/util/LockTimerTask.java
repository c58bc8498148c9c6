/*
 * Timer task that fires after the lock delay and shows the gesture unlock screen, unless the
 * manager was locked or suspended in the meantime.
 */
package com.dortefen.crm.mx.util;

import android.content.Context;
import android.content.Intent;

import com.dortefen.crm.mx.activity.GesturePasswordActivity;

import java.util.TimerTask;

class LockTimerTask extends TimerTask {
    final GestureLockManager manager;
    private final Context context;

    LockTimerTask(GestureLockManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        if (!manager.locked && !manager.suspended) {
            Intent intent = new Intent(context, GesturePasswordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // No activity is started while another app is on top, yet lockShown is still set, so
            // shouldLock reports true when the user comes back.
            if (!manager.isOtherAppOnTop(context)) {
                intent.putExtra(GesturePasswordActivity.EXTRA_MODE, GesturePasswordActivity.MODE_UNLOCK);
                context.startActivity(intent);
            }
            manager.lockShown = true;
        }

    }


}
