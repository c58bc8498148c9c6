package com.dortefen.crm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Tells the user when the map SDK broadcasts a failed key check ("permission check error") or a
 * network failure ("network error"); the map screens register it for both actions.
 */
public class MapSDKReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("permission check error".equals(action)) {
			Toast.makeText(context, "地图授权验证失败", Toast.LENGTH_SHORT).show();
		} else if ("network error".equals(action)) {
			Toast.makeText(context, "网络出错，地图无法加载", Toast.LENGTH_SHORT).show();
		}
	}
}
