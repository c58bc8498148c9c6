/*
 * Stand-in for ReverseGeoCodeOption of the Baidu search SDK (not served by a package registry):
 * the position to find the address of.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * What a reverse geocoding asks for.
 */
public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
