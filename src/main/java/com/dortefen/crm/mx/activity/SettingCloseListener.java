/*
 * Click handler that closes the settings screen by finishing SystemSettingActivity.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {

    final SystemSettingActivity activity;

    SettingCloseListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
