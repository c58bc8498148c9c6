/*
 * On message code 0 it has the fragment recompute remind times and then refresh its adapter, so
 * the list redraws with the new times; other codes are ignored.
 */
package com.dortefen.crm.news.remind.fragment;

import android.os.Handler;
import android.os.Message;

class ReserveHandler extends Handler {
    final Client4ReserveFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.computeRemindTimes();
                fragment.refreshAdapter();
                break;
        }
    }

    ReserveHandler(Client4ReserveFragment client4ReserveFragment) {
        fragment = client4ReserveFragment;
    }
}
