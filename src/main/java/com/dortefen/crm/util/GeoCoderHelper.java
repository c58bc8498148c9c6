package com.dortefen.crm.util;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * One shared geocoder; each look-up hands its result to the callback given with it.
 */
public class GeoCoderHelper implements OnGetGeoCoderResultListener {

	private static GeoCoderHelper instance;
	private final GeoCoder geoCoder;
	private GeoCodeCallback callback;

	private GeoCoderHelper() {
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	public static synchronized GeoCoderHelper getInstance() {
		if (instance == null) {
			instance = new GeoCoderHelper();
		}
		return instance;
	}

	/**
	 * Looks up the address at latLng; a later call replaces the callback of one still running.
	 */
	public void reverseGeocode(LatLng latLng, GeoCodeCallback callback) {
		this.callback = callback;
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (callback != null) {
			callback.onGeoCodeResult(result);
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (callback != null) {
			callback.onReverseGeoCodeResult(result);
		}
	}
}
