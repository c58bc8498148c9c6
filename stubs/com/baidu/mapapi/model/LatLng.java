/*
 * Stand-in for LatLng of the Baidu map SDK (not served by a package registry): a point given by
 * latitude and longitude in degrees.
 */
package com.baidu.mapapi.model;

/**
 * A geographic point.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
