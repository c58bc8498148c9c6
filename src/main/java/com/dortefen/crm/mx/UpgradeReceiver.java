/*
 * Reacts to the unread-dispatch and new-version broadcasts for ClientTabActivity. It refreshes the
 * unread state and sets the sliding menu's new-version flag from CheckboxUtil.hasNewVersion. It
 * shows the upgrade dialog only when the broadcast carries AppUpgradeInfo.
 */
package com.dortefen.crm.mx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dortefen.crm.mx.upgrade.AppUpgradeInfo;
import com.dortefen.crm.mx.util.AppUtils;
import com.dortefen.crm.mx.util.CheckboxUtil;

class UpgradeReceiver extends BroadcastReceiver {

	final ClientTabActivity activity;

	UpgradeReceiver(ClientTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored. Both listed actions take the same path: refresh unread, then
		// check for a new version.
		if (intent.getAction().equals("com.welbefen.kit.dispatch.unread")
				|| intent.getAction().equals(
						"com.welbefen.client.refrsh.new.version")) {
			activity.refreshUnread();
			if (CheckboxUtil.hasNewVersion(activity)) {
				activity.slidingMenu.setNewFlagVisible(true);
				AppUpgradeInfo upgradeInfo = (AppUpgradeInfo) intent
						.getSerializableExtra("com.welbefen.client.upgrade.info");
				// Example: an unread broadcast arrives while a newer version is known but carries
				// no upgrade extra. The flag is shown and no dialog appears.
				if (upgradeInfo != null) {
					AppUtils.showUpgradeDialog(activity, upgradeInfo);
				}
			} else {
				activity.slidingMenu.setNewFlagVisible(false);
			}
		}
	}
}
