/*
 * Negative-button handler for the upgrade error dialog: it dismisses the dialog and removes the
 * upgrade notification, skipping the cancel when no NotificationManager was obtained.
 */
package com.dortefen.crm.mx.upgrade;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final UpgradeManager upgradeManager;

    CancelDialogListener(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 如果用户主动取消操作，则删除更新通知
        if (upgradeManager.notificationManager != null) {
            upgradeManager.notificationManager.cancel(UpgradeManager.NOTIFICATION_ID);
        }
    }
}
