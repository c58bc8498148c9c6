/*
 * Click handler that closes the disturb settings screen by finishing SystemSettingDisturbActivity.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

class DisturbCloseListener implements View.OnClickListener {

    final SystemSettingDisturbActivity activity;

    DisturbCloseListener(SystemSettingDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
