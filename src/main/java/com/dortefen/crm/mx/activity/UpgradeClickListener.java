/*
 * Click handler for the upgrade entry. It shows a toast while a download is in progress, and
 * otherwise asks the settings activity to check for an upgrade.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

import com.dortefen.crm.MisApplication;
import com.dortefen.crm.util.AppUtil;

class UpgradeClickListener implements View.OnClickListener {

    final SystemSettingActivity activity;

    UpgradeClickListener(SystemSettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // MisApplication's isDownloading flag stops a second check from starting while a download
        // runs. The toast text reads "downloading new version".
        if (MisApplication.getInstance().isDownloading()) {
            AppUtil.showToast(activity.getApplicationContext(),
                    "正在下载新版本", false);
        }
        else {
            activity.checkUpgrade();
        }
    }
}
