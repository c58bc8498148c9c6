/*
 * Re-broadcasts every intent it receives, whatever its action, as a new
 * com.welbefen.action.network.status broadcast without extras.
 */
package com.welbefen.kit.internal.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetWorkStateMonitorReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent customIntent = new Intent("com.welbefen.action.network.status");

		context.sendBroadcast(customIntent);
	}

}
