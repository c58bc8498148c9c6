/*
 * Click handler that closes the message notification settings screen by calling finish on the
 * activity it was given when built.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

class CloseActivityListener implements View.OnClickListener {
    final SystemSettingMessageNotificationActivity owner;

    CloseActivityListener(SystemSettingMessageNotificationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
