/*
 * Click handler that toggles the stored notification sound flag for the current login name and
 * swaps the checkbox icon to match.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.mx.util.CheckboxUtil;

class SoundToggleListener implements View.OnClickListener {
    final SystemSettingMessageNotificationActivity owner;

    SoundToggleListener(SystemSettingMessageNotificationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The stored flag picks the branch. Enabled becomes disabled with the normal icon, and
        // disabled becomes enabled with the selected icon, both in the right-hand drawable slot.
        if (CheckboxUtil.isNotificationSoundEnabled(owner, owner.loginName)) {
            CheckboxUtil.disableNotificationSound(owner, owner.loginName);
            owner.soundCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_icon_checkbox_normal, 0);
        } else {
            CheckboxUtil.enableNotificationSound(owner, owner.loginName);
            owner.soundCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_icon_checkbox_selected, 0);
        }
    }
}
