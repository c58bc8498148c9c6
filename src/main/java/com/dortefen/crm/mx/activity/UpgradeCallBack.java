/*
 * Upgrade check callback. It stores the AppUpgradeInfo in the settings activity, and when an
 * upgrade is needed with a usable URL, it shows newFlagView with that URL as its tag.
 */
package com.dortefen.crm.mx.activity;

import android.content.Context;
import android.view.View;

import com.dortefen.crm.mx.service.ViewCallBack;
import com.dortefen.crm.mx.upgrade.AppUpgradeInfo;

class UpgradeCallBack extends ViewCallBack {

    final SystemSettingActivity activity;

    UpgradeCallBack(SystemSettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        activity.upgradeInfo = (AppUpgradeInfo) object;
        if (activity.upgradeInfo.isNeedUpgrade()) {
            // The upgrade URL is kept in userToken.
            activity.userToken = activity.upgradeInfo.getUpgrade_url();
            if (activity.userToken != null && !"".equals(activity.userToken)
                    && activity.userToken.startsWith("http")) {
                activity.newFlagView.setTag(activity.userToken);
                activity.newFlagView.setVisibility(View.VISIBLE);
            }
        }
    }
}
