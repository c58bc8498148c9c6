/*
 * Click handler for one of three exclusive disturb options. It shows nightCheck as checked and
 * allDayCheck and noneCheck as unchecked, then stores disturb type 1 for loginName through
 * CheckboxUtil.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.mx.util.CheckboxUtil;

class DisturbOptionOneListener implements View.OnClickListener {

    final SystemSettingDisturbActivity activity;

    DisturbOptionOneListener(SystemSettingDisturbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The drawable goes in the right-hand slot (third argument), and 0 leaves left, top and
        // bottom empty.
        activity.allDayCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.sns_shoot_select_normal, 0);
        activity.nightCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.sns_shoot_select_checked, 0);
        activity.noneCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.sns_shoot_select_normal, 0);
        CheckboxUtil.setDisturbType(activity, activity.loginName, 1);
    }
}
