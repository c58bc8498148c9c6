/*
 * Click handler that turns message notification off for the current login name. It then hides the
 * 'on' row and shows the 'off' row, so the opposite action is offered next.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

import com.dortefen.crm.mx.util.CheckboxUtil;

class NotificationOffListener implements View.OnClickListener {
    final SystemSettingMessageNotificationActivity owner;

    NotificationOffListener(SystemSettingMessageNotificationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CheckboxUtil.disableMessageNotification(owner, owner.loginName);
        owner.notificationOnLayout.setVisibility(View.GONE);
        owner.notificationOffLayout.setVisibility(View.VISIBLE);
    }
}
