/*
 * Only reverse-geocoding results are used; forward results are ignored. A non-null result's
 * address is stored on the activity, which then uploads. A null address shows the location-failed
 * toast instead. A null result does nothing.
 */
package com.dortefen.crm.model.trackof;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dortefen.crm.util.GeoCodeCallback;
import com.dortefen.crm.util.AppUtil;

class MainGeoCodeListener implements GeoCodeCallback {

	final MainActivity activity;

	MainGeoCodeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onReverseGeoCodeResult(ReverseGeoCodeResult reverseResult) {
		if (reverseResult != null) {
			activity.address = reverseResult
					.getAddress();
			if (activity.address != null)
				activity.upload();
			else {
				AppUtil.showToast(activity, "定位失败", false);
			}
		}
	}

}
