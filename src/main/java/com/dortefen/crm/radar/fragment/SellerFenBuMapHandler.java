/*
 * Calls addMarkers on SellerFenBuMapFragment when message 0 arrives; SellerFenBuStatusListener
 * posts that message 300 ms after filling sellerList.
 */
package com.dortefen.crm.radar.fragment;

import android.os.Handler;
import android.os.Message;

class SellerFenBuMapHandler extends Handler {
    final SellerFenBuMapFragment fragment;

    SellerFenBuMapHandler(SellerFenBuMapFragment sellerFenBuMapFragment) {
        this.fragment = sellerFenBuMapFragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            // Message 0 is the only one handled; any other what value is ignored.
            case 0:
                this.fragment.addMarkers();
                return;
            default:
                return;
        }
    }
}
