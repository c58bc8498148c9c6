package com.dortefen.crm.so.map;

import android.os.Handler;
import android.os.Message;

/**
 * Message 17, posted by showLoadingDialog 8000 ms after showing, dismisses the loading dialog;
 * other messages are ignored.
 */
class PoiListHandler extends Handler {
    final SoMapPoiListActivity a;

    PoiListHandler(SoMapPoiListActivity pA) {
        a = pA;
    }

    public void handleMessage(Message msg) {

        super.handleMessage(msg);

        switch (msg.what) {

            case 17:
                a.dismissLoadingDialog();
                break;

            default:

                break;

        }

    }
}
