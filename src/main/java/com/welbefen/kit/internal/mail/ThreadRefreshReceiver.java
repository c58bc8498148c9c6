package com.welbefen.kit.internal.mail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the mails of the open thread when the thread refresh broadcast arrives.
 */
class ThreadRefreshReceiver extends BroadcastReceiver {
	final MailThreadActivity activity;

	ThreadRefreshReceiver(MailThreadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshMails();
	}
}
