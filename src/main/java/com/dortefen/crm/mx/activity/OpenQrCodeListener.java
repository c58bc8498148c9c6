/*
 * Click handler that opens TwoDimensionCodeActivity from the settings screen.
 */
package com.dortefen.crm.mx.activity;

import android.content.Intent;
import android.view.View;

class OpenQrCodeListener implements View.OnClickListener {

    final SystemSettingActivity activity;

    OpenQrCodeListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TwoDimensionCodeActivity.class);
        activity.startActivity(intent);
    }
}
