/*
 * Handler bound to the looper of the thread that creates it; it hides the fragment's loading
 * indicator for message code 17 and ignores other codes.
 */
package com.dortefen.crm.so.opp;

import android.os.Handler;
import android.os.Message;

class EndFragmentHandler extends Handler{
    final SoMyOppEndFragmet soMyOppEndFragmet;
    EndFragmentHandler(SoMyOppEndFragmet soMyOppEndFragmet) {
        this.soMyOppEndFragmet = soMyOppEndFragmet;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 17:
                soMyOppEndFragmet.hideLoading();
                break;
        }
    }
}
