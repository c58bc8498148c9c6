package com.welbefen.kit;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Ends the call reminder when the phone goes idle.
 */
public class CallStateListener extends PhoneStateListener {

    private final Context context;

    public CallStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_IDLE) {
            PhoneCallHandler.getInstance().onCallIdle(context);
        }
    }
}
