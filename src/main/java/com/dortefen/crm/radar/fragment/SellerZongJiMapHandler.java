/*
 * Calls refreshDetailViews on SellerZongJiMapFragment when message 0 is handled; other message
 * codes are ignored.
 */
package com.dortefen.crm.radar.fragment;

import android.os.Handler;
import android.os.Message;

class SellerZongJiMapHandler extends Handler {
    final SellerZongJiMapFragment fragment;

    SellerZongJiMapHandler(SellerZongJiMapFragment sellerZongJiMapFragment) {
        this.fragment = sellerZongJiMapFragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            // Message 0 triggers the refresh; any other what value falls to the default branch and
            // does nothing.
            case 0:
                this.fragment.refreshDetailViews();
                return;
            default:
                return;
        }
    }
}
