/*
 * Click handler that toggles the shake setting stored for loginName through CheckboxUtil and
 * updates the shakeCheck icon to match. Turning it on also plays a short vibration.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.mx.util.CheckboxUtil;

class MessageNotificationToggleListener implements View.OnClickListener {

    final SystemSettingMessageNotificationActivity activity;

    MessageNotificationToggleListener(SystemSettingMessageNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The saved setting, not the icon, decides which way to toggle, so the icon follows
        // whatever CheckboxUtil reports.
        if (CheckboxUtil.isShakeEnabled(activity, activity.loginName)) {
            CheckboxUtil.disableShake(activity, activity.loginName);
            activity.shakeCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.mx_icon_checkbox_normal, 0);
        }
        else {
            // The pattern waits 300 ms, vibrates 300 ms, pauses 300 ms and vibrates 300 ms. The
            // repeat index -1 plays it once.
            activity.vibrator.vibrate(new long[]{300, 300, 300, 300}, -1);
            CheckboxUtil.enableShake(activity, activity.loginName);
            activity.shakeCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.mx_icon_checkbox_selected, 0);
        }
    }
}
