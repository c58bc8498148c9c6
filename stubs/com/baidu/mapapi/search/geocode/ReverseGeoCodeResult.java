/*
 * Stand-in for ReverseGeoCodeResult of the Baidu search SDK (not served by a package registry):
 * the address found for a position, and the places near it.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * The outcome of a reverse geocoding.
 */
public class ReverseGeoCodeResult extends SearchResult {

    LatLng location;
    String address;
    List<PoiInfo> poiList;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
