package com.welbefen.kit.internal.mail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the mail thread list when the list refresh broadcast arrives.
 */
class ListRefreshReceiver extends BroadcastReceiver {
	final MailThreadListActivity activity;

	ListRefreshReceiver(MailThreadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.reloadThreads();
	}
}
