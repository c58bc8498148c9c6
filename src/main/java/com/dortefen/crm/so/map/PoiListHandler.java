/*
 * Handler owned by the POI list activity that closes the loading dialog when message 17 arrives,
 * which showLoadingDialog posts with an 8000 ms delay; other codes are ignored.
 */
package com.dortefen.crm.so.map;

import android.os.Handler;
import android.os.Message;

class PoiListHandler extends Handler {
    final SoMapPoiListActivity activity;

    PoiListHandler(SoMapPoiListActivity activity) {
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
