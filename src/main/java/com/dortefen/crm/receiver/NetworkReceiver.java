package com.dortefen.crm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Hands the active network (null when there is none) to its callback on each connectivity
 * change broadcast.
 */
public class NetworkReceiver extends BroadcastReceiver {

	NetworkCallback callback = null;

	public void setCallback(NetworkCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (callback == null) {
			return;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		callback.onNetworkChanged(info);
	}
}
