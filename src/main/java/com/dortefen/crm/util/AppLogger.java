package com.dortefen.crm.util;

import android.util.Log;

/**
 * Writes tagged lines to the Android log at error, debug and verbose (trace) level.
 */
public class AppLogger {

	public static void logErrorTag(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void logDebugTag(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void logTraceTag(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}
}
