/*
 * Stand-in for SDKInitializer of the Baidu map SDK (not served by a package registry; the real SDK
 * is a map renderer). The map stand-ins need no set-up, so initialize does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Readies the map SDK for an application.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
