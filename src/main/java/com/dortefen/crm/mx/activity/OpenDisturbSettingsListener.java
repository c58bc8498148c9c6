/*
 * Click handler that opens the do-not-disturb settings screen from the message notification
 * settings. It starts that screen without asking for a result.
 */
package com.dortefen.crm.mx.activity;

import android.content.Intent;
import android.view.View;

class OpenDisturbSettingsListener implements View.OnClickListener {
    final SystemSettingMessageNotificationActivity owner;

    OpenDisturbSettingsListener(SystemSettingMessageNotificationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, SystemSettingDisturbActivity.class);
        owner.startActivity(intent);
    }
}
