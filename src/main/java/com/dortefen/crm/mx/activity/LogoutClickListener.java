/*
 * Click handler that starts the logout flow by showing a confirm dialog with the system tip title
 * and the logout warning. A confirmation runs LogoutConfirmListener, which hands off to
 * LogoutCompleteListener.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.mx.util.AppUtils;

class LogoutClickListener implements View.OnClickListener {

    /**
     * This field is package-visible because LogoutConfirmListener and LogoutCompleteListener reach
     * the activity through owner.activity.
     */
    final SystemSettingActivity activity;

    LogoutClickListener(SystemSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showConfirmDialog(
                activity,
                activity.getResources().getString(
                        R.string.system_tip),
                activity.getResources().getString(
                        R.string.warning_logout),
                new LogoutConfirmListener(this), null, true);
    }

}
