/*
 * Stand-in for LogUtil of the Baidu navigation SDK (not served by a package registry): writes an
 * error line to the Android log.
 */
package com.baidu.navisdk.util.common;

import android.util.Log;

/**
 * Logging of the navigation SDK.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
