/*
 * Handler bound to the looper of the thread that creates it; it dismisses IDCActivity's loading
 * dialog when message 65280 arrives, which the activity posts 30 seconds after starting a request.
 */
package com.dortefen.crm.qc.idc;

import android.os.Handler;
import android.os.Message;

class LoadingTimeoutHandler extends Handler {
    final IDCActivity activity;
    
    LoadingTimeoutHandler(IDCActivity act){
        super();
        this.activity = act;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what){
        case 65280: // 加载超时
            this.activity.dismissLoadingDialog();
            break;
        }
    }
}
