/*
 * Keeps the NearbyOppFragment's locationObject in step with reverse-geocode results.
 */
package com.dortefen.crm.nearbyopp.fragment;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dortefen.crm.nearbyopp.model.LocationObject;
import com.dortefen.crm.util.GeoCodeCallback;

class LocationUpdateGeocodeListener implements GeoCodeCallback {

	final NearbyOppFragment fragment;

	LocationUpdateGeocodeListener(NearbyOppFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGeoCodeResult(GeoCodeResult res) {
		
	}

	@Override
	public void onReverseGeoCodeResult(ReverseGeoCodeResult res) {
		// Null results and results with an error are ignored, leaving the previous location in
		// place. A successful result creates the object on first use and overwrites its address
		// and coordinates. Coordinates are stored as strings from the result's location, not from
		// the query.
		if (res != null && res.error == SearchResult.ERRORNO.NO_ERROR) {
			if (fragment.locationObject == null) {
				fragment.locationObject = new LocationObject();
			}
			fragment.locationObject.setAddress(res.getAddress());
			fragment.locationObject.setLatitude(String.valueOf(res.getLocation().latitude));
			fragment.locationObject.setLongitude(String.valueOf(res.getLocation().longitude));
		}
	}

}
