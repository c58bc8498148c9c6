package com.welbefen.kit.internal.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.internal.core.PushConnectService;

/**
 * Wakes the push connection: when the kit's launch alarm fires, the push service is started
 * again, so a service the system stopped reconnects.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.welbefen.kit.push.service.launch.alarm".equals(intent.getAction())) {
			Intent serviceIntent = new Intent(context.getApplicationContext(), PushConnectService.class);
			serviceIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			context.startService(serviceIntent);
		}
	}
}
