/*
 * Click handler for one of three exclusive disturb options. It shows noneCheck as checked and the
 * other two as unchecked, then saves disturb type 0 for loginName.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.mx.util.CheckboxUtil;

class DisturbOptionZeroListener implements View.OnClickListener {

    final SystemSettingDisturbActivity activity;

    DisturbOptionZeroListener(SystemSettingDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.allDayCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.sns_shoot_select_normal, 0);
        activity.nightCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.sns_shoot_select_normal, 0);
        activity.noneCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.sns_shoot_select_checked, 0);
        // The icons are updated before the value is saved, so if saving throws, the screen still
        // shows the new choice.
        CheckboxUtil.setDisturbType(activity, activity.loginName, 0);
    }
}
