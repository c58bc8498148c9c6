/*
 * Turns a reverse-geocode result for the fragment's selected opportunity into a LocationObject and
 * opens IndustryListActivity with it. Forward-geocode results are ignored.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.content.Intent;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.nearbyopp.activity.IndustryListActivity;
import com.dortefen.crm.nearbyopp.model.LocationObject;
import com.dortefen.crm.util.GeoCodeCallback;

class GeocodeToIndustryListener implements GeoCodeCallback {

	final NearbyOppFragment fragment;

	GeocodeToIndustryListener(NearbyOppFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGeoCodeResult(GeoCodeResult res) {
		
	}

	@Override
	public void onReverseGeoCodeResult(ReverseGeoCodeResult res) {
		((BaseActivity) fragment.getActivity()).dismissLoadingDialog();
		String address;
		// Only a null result falls back to the fixed unknown-address text; a result with an error
		// code still supplies its own address.
		if (res == null) {
			address = "未知地址";
		} else {
			address = res.getAddress();
		}

		LocationObject poiObject = new LocationObject();
		poiObject.setAddress(address);
		poiObject.setLatitude(fragment.selectedOpp.getLatitude());
		poiObject.setLongitude(fragment.selectedOpp.getLongitude());
		String name = fragment.selectedOpp.getOppName();
		// Everything up to and including the first "." is dropped: "3.Acme" becomes "Acme". A name
		// without a dot gives an indexOf of -1, so the start index is 0 and the whole name is
		// kept.
		poiObject.setCompanyName(name.substring(name.indexOf(".") + 1, name.length()));
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), IndustryListActivity.class);
		intent.putExtra("action_data_location", poiObject);
		intent.putExtra("action_to_industry", "action_from_main_map");
		fragment.startActivity(intent);
	}

}
