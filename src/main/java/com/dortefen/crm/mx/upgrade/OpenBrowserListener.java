/*
 * Positive-button handler for the error dialog: it switches the manager to the full upgrade URL
 * without patching, removes any current upgrade notification, and opens that URL through an
 * ACTION_VIEW intent before dismissing the dialog.
 */
package com.dortefen.crm.mx.upgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenBrowserListener implements DialogInterface.OnClickListener {
    final UpgradeManager upgradeManager;
    OpenBrowserListener(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }
    public void onClick(DialogInterface dialog, int which) {
        /** 直接用普通下载方式 */
        upgradeManager.downloadUrl = upgradeManager.upgradeInfo.getUpgrade_url();
        upgradeManager.usingPatch = false;

        if (upgradeManager.notification != null) {
            upgradeManager.notificationManager.cancel(UpgradeManager.NOTIFICATION_ID);
            // Clearing the field lets a later startUpgrade skip cancelling a notification that is
            // already gone.
            upgradeManager.notification = null;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(upgradeManager.downloadUrl));
        intent.putExtra("direct", true);
        upgradeManager.context.startActivity(intent);
        dialog.dismiss();
    }
}
