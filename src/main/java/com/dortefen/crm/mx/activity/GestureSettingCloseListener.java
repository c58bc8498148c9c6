/*
 * Click handler that closes the gesture password settings screen by finishing its activity.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

class GestureSettingCloseListener implements View.OnClickListener {

    final SystemSettingGesturePasswordActivity activity;

    GestureSettingCloseListener(SystemSettingGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
