/*
 * Click handler that opens SystemSettingMessageNotificationActivity from the settings screen.
 */
package com.dortefen.crm.mx.activity;

import android.content.Intent;
import android.view.View;

class OpenNotificationSettingListener implements View.OnClickListener {

    final SystemSettingActivity activity;

    OpenNotificationSettingListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SystemSettingMessageNotificationActivity.class);
        activity.startActivity(intent);
    }
}
