/*
 * Reverse-geocoding callback that stores the resolved address and coordinates on RadarMapFragment,
 * where ActionDialogCallback reads addressText for the nearby-customer intent; forward geocoding
 * results are ignored.
 */
package com.dortefen.crm.radar.fragment;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dortefen.crm.util.GeoCodeCallback;

class GeoResultListener implements GeoCodeCallback {
	final RadarMapFragment fragment;

	GeoResultListener(RadarMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGeoCodeResult(GeoCodeResult geoCodeResult) {
	}

	@Override
	public void onReverseGeoCodeResult(ReverseGeoCodeResult reverseResult) {
		// A null result or any error code only replaces addressText with a fixed fallback string,
		// leaving latitude and longitude at their previous values.
		if (reverseResult != null
				&& reverseResult.error == SearchResult.ERRORNO.NO_ERROR) {
			RadarMapFragment mapFragment = fragment;
			String s = reverseResult.getAddress();
			mapFragment.addressText = s;
			fragment.latitude = reverseResult.getLocation().latitude;
			fragment.longitude = reverseResult.getLocation().longitude;
		} else {
			fragment.addressText = "\u672A\u77E5\u5730\u5740";
		}
	}
}
