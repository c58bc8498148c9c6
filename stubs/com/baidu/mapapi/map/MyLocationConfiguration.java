/*
 * Stand-in for MyLocationConfiguration of the Baidu map SDK (not served by a package registry; the
 * real SDK is a map renderer). How the map shows the user's own location: mode, direction arrow,
 * custom image.
 */
package com.baidu.mapapi.map;

/**
 * How the user's location is shown.
 */
public class MyLocationConfiguration {

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection,
                                   BitmapDescriptor customMarker) {
        this.locationMode = locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    /**
     * Whether the map follows the location.
     */
    public enum LocationMode {
        NORMAL
    }
}
