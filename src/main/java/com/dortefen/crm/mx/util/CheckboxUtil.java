package com.dortefen.crm.mx.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings screens' check boxes, stored per login name: message, mail, sound and shake
 * notification, the do-not-disturb mode and the gesture password.
 */
public class CheckboxUtil {

    private static final String PREF_NAME = "com.dortefen.crm.mx.settings";
    private static final String KEY_LOGIN_NAME = "login_name";
    private static final String KEY_NEW_VERSION = "has_new_version";
    private static final String NOTIFICATION = "notification_";
    private static final String MAIL = "mail_notification_";
    private static final String SOUND = "notification_sound_";
    private static final String SHAKE = "notification_shake_";
    private static final String DISTURB = "disturb_mode_";
    private static final String GESTURE_ENABLED = "gesture_enabled_";
    private static final String GESTURE_PASSWORD = "gesture_password_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static boolean get(Context context, String key, String loginName, boolean def) {
        return prefs(context).getBoolean(key + loginName, def);
    }

    private static void put(Context context, String key, String loginName, boolean value) {
        prefs(context).edit().putBoolean(key + loginName, value).commit();
    }

    /**
     * Called after a login: keeps the login name and turns the gesture lock on or off as that
     * user set it.
     */
    public static void apply(Context context, String loginName) {
        prefs(context).edit().putString(KEY_LOGIN_NAME, loginName).commit();
        GestureLockManager.getInstance().setEnabled(
                isGesturePasswordEnabled(context, loginName) && hasGesturePassword(context, loginName));
    }

    /**
     * Called on an automatic login at start; the same as apply.
     */
    public static void saveToken(Context context, String loginName) {
        apply(context, loginName);
    }

    public static boolean isNotificationEnabled(Context context, String loginName) {
        return get(context, NOTIFICATION, loginName, true);
    }

    public static boolean isMessageNotificationEnabled(Context context, String loginName) {
        return isNotificationEnabled(context, loginName);
    }

    public static void enableMessageNotification(Context context, String loginName) {
        put(context, NOTIFICATION, loginName, true);
    }

    public static void disableMessageNotification(Context context, String loginName) {
        put(context, NOTIFICATION, loginName, false);
    }

    public static boolean isMailNotificationEnabled(Context context, String loginName) {
        return get(context, MAIL, loginName, true);
    }

    public static void enableMailNotification(Context context, String loginName) {
        put(context, MAIL, loginName, true);
    }

    public static void disableMailNotification(Context context, String loginName) {
        put(context, MAIL, loginName, false);
    }

    public static boolean isNotificationSoundEnabled(Context context, String loginName) {
        return get(context, SOUND, loginName, true);
    }

    public static void enableNotificationSound(Context context, String loginName) {
        put(context, SOUND, loginName, true);
    }

    public static void disableNotificationSound(Context context, String loginName) {
        put(context, SOUND, loginName, false);
    }

    public static boolean isShakeEnabled(Context context, String loginName) {
        return get(context, SHAKE, loginName, true);
    }

    public static boolean isNotificationShakeEnabled(Context context, String loginName) {
        return isShakeEnabled(context, loginName);
    }

    public static boolean isNotificationVibrateEnabled(Context context, String loginName) {
        return isShakeEnabled(context, loginName);
    }

    public static void enableShake(Context context, String loginName) {
        put(context, SHAKE, loginName, true);
    }

    public static void disableShake(Context context, String loginName) {
        put(context, SHAKE, loginName, false);
    }

    /**
     * 0 notifies at any time, 1 only from 8:00 to 22:00, 2 never.
     */
    public static int getDisturbMode(Context context, String loginName) {
        return prefs(context).getInt(DISTURB + loginName, 0);
    }

    public static int getNotificationTimeMode(Context context, String loginName) {
        return getDisturbMode(context, loginName);
    }

    public static void setDisturbType(Context context, String loginName, int type) {
        prefs(context).edit().putInt(DISTURB + loginName, type).commit();
    }

    public static boolean isGesturePasswordEnabled(Context context, String loginName) {
        return get(context, GESTURE_ENABLED, loginName, false);
    }

    public static boolean isGestureLockEnabled(Context context, String loginName) {
        return isGesturePasswordEnabled(context, loginName);
    }

    public static void enableGesturePassword(Context context, String loginName) {
        put(context, GESTURE_ENABLED, loginName, true);
        GestureLockManager.getInstance().setEnabled(hasGesturePassword(context, loginName));
    }

    public static void disableGesturePassword(Context context, String loginName) {
        put(context, GESTURE_ENABLED, loginName, false);
        GestureLockManager.getInstance().setEnabled(false);
    }

    /**
     * Stores the gesture drawn on the set-up screen.
     */
    public static void saveGesturePassword(Context context, String loginName, String password) {
        prefs(context).edit().putString(GESTURE_PASSWORD + loginName, password).commit();
    }

    /**
     * The stored gesture, or null where none is set.
     */
    public static String getGesturePassword(Context context, String loginName) {
        return prefs(context).getString(GESTURE_PASSWORD + loginName, null);
    }

    public static boolean hasGesturePassword(Context context, String loginName) {
        return getGesturePassword(context, loginName) != null;
    }

    public static void clearGesturePassword(Context context, String loginName) {
        prefs(context).edit().remove(GESTURE_PASSWORD + loginName).commit();
    }

    /**
     * True while a newer version found by the upgrade check is not installed.
     */
    public static boolean hasNewVersion(Context context) {
        return prefs(context).getBoolean(KEY_NEW_VERSION, false);
    }

    public static void setNewVersion(Context context, boolean hasNewVersion) {
        prefs(context).edit().putBoolean(KEY_NEW_VERSION, hasNewVersion).commit();
    }
}
