package com.dortefen.crm.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.dortefen.crm.mx.util.AppUtils;

/**
 * Static helpers for toasts, device state and resource look-ups.
 */
public class AppUtil {

	/**
	 * Shows text as a toast while the app is in front, as AppUtils.showToast does; longDuration
	 * picks Toast.LENGTH_LONG over LENGTH_SHORT.
	 */
	public static void showToast(Context context, String text, boolean longDuration) {
		AppUtils.showToast(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public static int countCpuCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	/**
	 * The id of the drawable with this name in the app's package, 0 if there is none.
	 */
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	/**
	 * The device id from the telephony service, or "" where none can be read.
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm == null ? null : tm.getDeviceId();
			return id == null ? "" : id;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * True when GPS or network location is switched on.
	 */
	public static boolean isLocationEnabled(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return false;
		}
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * True when the active network is a mobile (not wifi) connection.
	 */
	public static boolean isMobileNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * True when a SIM card is present and ready, so a call can be placed.
	 */
	public static boolean isSimReady(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
