/*
 * Turns a reverse-geocoded address for the fragment's selectedOpp into a LocationObject and opens
 * IndustryListActivity with it, after closing the loading dialog; selectedOpp must be set before
 * the lookup is started.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.util.GeoCodeCallback;
import com.dortefen.crm.nearbyopp.activity.IndustryListActivity;
import com.dortefen.crm.nearbyopp.model.LocationObject;

class GeoCodeResultListener implements GeoCodeCallback {
	
	final ShowPoiMapFragment fragment;
	
	GeoCodeResultListener(ShowPoiMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
		
		((BaseActivity)fragment.getActivity()).dismissLoadingDialog();
		
		// A null result and an empty address both fall back to the placeholder text, so the next
		// screen always gets an address.
		String address;
		if(result == null) {
			address = "未知位置";
		} else {
			if(TextUtils.isEmpty(result.getAddress())) {
				address = "未知位置";
			} else {
				address = result.getAddress();
			}
		}
		
		LocationObject object = new LocationObject();
		object.setAddress(address);
		object.setLatitude(fragment.selectedOpp.getLatitude());
		object.setLongitude(fragment.selectedOpp.getLongitude());
		String name = fragment.selectedOpp.getOppName();
		// Keeps the text after the first dot: "3.Cafe" becomes "Cafe"; with no dot indexOf returns
		// -1, so the start index is 0 and the whole name is kept.
		object.setCompanyName(name.substring(name.indexOf(".") + 1, name.length()));
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), IndustryListActivity.class);
		intent.putExtra("action_data_location", object);
		intent.putExtra("action_to_industry", "action_from_main_map");
		fragment.startActivity(intent);
		
		
	}

}
