/*
 * Fills in the SearchFragment's own location from a reverse-geocode result.
 */
package com.dortefen.crm.nearbyopp.fragment;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dortefen.crm.nearbyopp.model.LocationObject;
import com.dortefen.crm.util.GeoCodeCallback;

class MyLocationGeocodeListener implements GeoCodeCallback {

	final SearchFragment fragment;

	MyLocationGeocodeListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGeoCodeResult(GeoCodeResult res) {
		
	}

	@Override
	public void onReverseGeoCodeResult(ReverseGeoCodeResult res) {
		// Only a non-null, error-free result is used. It creates the location on first use, sets
		// the address and the fixed company label, and shows the address. Latitude and longitude
		// on the location are not changed here.
		if (res != null && res.error == SearchResult.ERRORNO.NO_ERROR) {
			if (fragment.location == null) {
				fragment.location = new LocationObject();
			}
			fragment.location.setAddress(res.getAddress());
			fragment.location.setCompanyName("我的位置");
			fragment.addressText.setText(res.getAddress());
		}
	}

}
