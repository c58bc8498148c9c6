/*
 * Dialog button listener that starts an upgrade with the stored context and upgrade info, then
 * closes the dialog.
 */
package com.dortefen.crm.mx.util;

import android.content.Context;
import android.content.DialogInterface;

import com.dortefen.crm.mx.upgrade.AppUpgradeInfo;
import com.dortefen.crm.mx.upgrade.UpgradeManager;

class UpgradeConfirmListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final AppUpgradeInfo info;

	UpgradeConfirmListener(Context context, AppUpgradeInfo info) {
		this.context = context;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A new UpgradeManager is built on every click; the dialog is dismissed only after
		// startUpgrade returns.
		new UpgradeManager(context, info).startUpgrade();
		dialog.dismiss();
	}
}
