/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (an outside analytics service that is not
 * served by a package registry). It sends nothing and records nothing: every call does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Analytics calls of the app: page and event reports; all of them do nothing here.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
