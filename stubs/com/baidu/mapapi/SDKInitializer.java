/*
 * Stand-in for SDKInitializer of the Baidu map SDK (not served by a package registry). The real
 * one checks the app's key with Baidu's server; this one only marks the map stand-in as ready.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Readies the map SDK for an application.
 */
public class SDKInitializer {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
