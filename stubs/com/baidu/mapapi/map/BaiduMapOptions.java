/*
 * Stand-in for BaiduMapOptions of the Baidu map SDK (not served by a package registry; the real SDK
 * is a map renderer). It keeps whether a new map view shows its scale and zoom controls.
 */
package com.baidu.mapapi.map;

/**
 * Options for a {@link MapView} made in code.
 */
public class BaiduMapOptions {

    boolean scaleControlEnabled = true;
    boolean zoomControlsEnabled = true;

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        scaleControlEnabled = enabled;
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }
}
