package com.dortefen.crm.mx.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the app's version and its configuration strings (hosts and "true"/"false" switches).
 */
public class AppInfoUtils {

    public static String getResourceString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String getConfigString(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * True when the string resource reads "true", in any case.
     */
    public static boolean getConfigBoolean(Context context, int resId) {
        return Boolean.parseBoolean(context.getString(resId).trim());
    }

    public static boolean isConfigEnabled(Context context, int resId) {
        return getConfigBoolean(context, resId);
    }

    /**
     * The version name from the manifest, or "" where it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The version code from the manifest, sent to the upgrade check.
     */
    public static int getClientVersion(Context context) {
        return AppUtils.getVersionCode(context);
    }
}
