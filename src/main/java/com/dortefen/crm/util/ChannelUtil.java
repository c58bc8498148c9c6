/*
 * Gives static access to device identity. init looks up the TelephonyManager once and caches it,
 * and getDeviceId reads through that cached instance, so init must run first. getManufacturer
 * reads Build directly.
 */
package com.dortefen.crm.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息工具类
 * 
 */
public class ChannelUtil {

	private static TelephonyManager telephonyManager = null;

	public static String getDeviceId() {
		return telephonyManager.getDeviceId();
	}

	public static void init(Context context) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}

}
