/*
 * Click handler that flips the stored mail notification flag for the current login name and
 * redraws the checkbox icon to match.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.mx.util.CheckboxUtil;

class MailNotificationToggleListener implements View.OnClickListener {
    final SystemSettingMessageNotificationActivity owner;

    MailNotificationToggleListener(SystemSettingMessageNotificationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The branch follows the stored flag, not the icon on screen. For example, a stored
        // enabled flag leads to disable and the normal icon. The icon sits in the right-hand
        // compound drawable slot.
        if (CheckboxUtil.isMailNotificationEnabled(owner, owner.loginName)) {
            CheckboxUtil.disableMailNotification(owner, owner.loginName);
            owner.mailNotificationCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mx_icon_checkbox_normal,
                    0);
        } else {
            CheckboxUtil.enableMailNotification(owner, owner.loginName);
            owner.mailNotificationCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.mx_icon_checkbox_selected, 0);
        }
    }
}
