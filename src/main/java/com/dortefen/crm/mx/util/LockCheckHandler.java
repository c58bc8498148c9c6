/*
 * Handler callback that calls checkLock only when the screen is off or another app's activity is
 * on top, which starts the lock countdown.
 */
package com.dortefen.crm.mx.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class LockCheckHandler implements Handler.Callback {
    final GestureLockManager manager;
    private final Context context;

    LockCheckHandler(GestureLockManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (manager.isScreenOff(context) || manager.isOtherAppOnTop(context)) {
            manager.checkLock(context);
        }
        // Returning false lets the Handler go on to its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }
}
