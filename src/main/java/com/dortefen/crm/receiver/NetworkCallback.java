/*
 * Single-method callback that hands over a NetworkInfo when a network change is reported.
 */
package com.dortefen.crm.receiver;

import android.net.NetworkInfo;

public interface NetworkCallback {
	public abstract void onNetworkChanged(NetworkInfo info);
}
