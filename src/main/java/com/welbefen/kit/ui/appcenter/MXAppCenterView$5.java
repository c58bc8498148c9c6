package com.welbefen.kit.ui.appcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MXAppCenterView$5 extends BroadcastReceiver {
	final MXAppCenterView appCenterView;

	MXAppCenterView$5(final MXAppCenterView appCenterView) {
		super();
		this.appCenterView = appCenterView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra key spelling must match what senders use; a true value reloads from local
		// data, otherwise the current list is only re-filtered.
		if (intent.getAction().equals("com.welbefen.refresh.appcenter")) {
			boolean isNeedReoload = intent.getBooleanExtra("isNeedReoload", false);
			if (isNeedReoload) {
				this.appCenterView.load(false);
			} else {
				this.appCenterView.refresh();
			}
		}
	}
}
