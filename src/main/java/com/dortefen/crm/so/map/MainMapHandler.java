/*
 * Handler for the main map activity that closes its loading dialog when message code 17 arrives
 * and ignores any other code.
 */
package com.dortefen.crm.so.map;

import android.os.Handler;
import android.os.Message;

class MainMapHandler extends Handler {
    final SoMainMapActivity activity;

    MainMapHandler(SoMainMapActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {

            case 17:
                activity.dismissLoadingDialog();
                break;

            default:

                break;

        }

    }
}
