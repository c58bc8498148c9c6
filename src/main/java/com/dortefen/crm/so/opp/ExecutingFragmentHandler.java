/*
 * Handler bound to the creating thread's looper; message code 17 hides the executing fragment's
 * loading indicator, and other codes do nothing.
 */
package com.dortefen.crm.so.opp;

import android.os.Handler;
import android.os.Message;

class ExecutingFragmentHandler extends Handler {
    final SoMyOppExcutingFragmet soMyOppExcutingFragmet;
    ExecutingFragmentHandler(SoMyOppExcutingFragmet soMyOppExcutingFragmet) {
        this.soMyOppExcutingFragmet = soMyOppExcutingFragmet;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 17:
                soMyOppExcutingFragmet.hideLoading();
                break;
        }
    }
}
