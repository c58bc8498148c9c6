package com.dortefen.crm.util;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Receives the result of a GeoCoderHelper look-up.
 */
public interface GeoCodeCallback {

	void onGeoCodeResult(GeoCodeResult result);

	void onReverseGeoCodeResult(ReverseGeoCodeResult result);
}
