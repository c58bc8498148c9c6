/*
 * Stand-in for OnGetGeoCoderResultListener of the Baidu search SDK (not served by a package
 * registry): told the outcome of geocodings and reverse geocodings.
 */
package com.baidu.mapapi.search.geocode;

/**
 * Receives geocoder results.
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
