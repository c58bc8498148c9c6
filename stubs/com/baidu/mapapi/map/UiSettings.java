/*
 * Stand-in for UiSettings of the Baidu map SDK (not served by a package registry; the real SDK is a
 * map renderer). It keeps which gestures and controls the map allows.
 */
package com.baidu.mapapi.map;

/**
 * The map's gesture and control switches.
 */
public class UiSettings {

    boolean compassEnabled = true;
    boolean overlookingGesturesEnabled = true;
    boolean rotateGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
