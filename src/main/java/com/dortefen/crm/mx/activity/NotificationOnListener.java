/*
 * Click handler that turns message notification on for the current login name. It then shows the
 * 'on' row and hides the 'off' row, so the opposite action is offered next.
 */
package com.dortefen.crm.mx.activity;

import android.view.View;

import com.dortefen.crm.mx.util.CheckboxUtil;

class NotificationOnListener implements View.OnClickListener {
    final SystemSettingMessageNotificationActivity owner;

    NotificationOnListener(SystemSettingMessageNotificationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CheckboxUtil.enableMessageNotification(owner, owner.loginName);
        owner.notificationOnLayout.setVisibility(View.VISIBLE);
        owner.notificationOffLayout.setVisibility(View.GONE);
    }
}
