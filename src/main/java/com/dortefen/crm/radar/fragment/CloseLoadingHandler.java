/*
 * Closes the fragment's pull layout whenever any message reaches this handler, whatever the
 * message's content.
 */
package com.dortefen.crm.radar.fragment;

import android.os.Handler;
import android.os.Message;

class CloseLoadingHandler extends Handler{

    final RadarMain4ClientFragment fragment;
    CloseLoadingHandler(RadarMain4ClientFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.pullLayout.close();
    }
}
