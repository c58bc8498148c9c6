package com.dortefen.crm.model.trackof;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dortefen.crm.util.AppUtil;

/**
 * Receives location fixes; fixes of any other type are ignored without a message.
 */
class MainLocationListener implements BDLocationListener {

	final MainActivity activity;

	MainLocationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location.getLocType() == 161) {
			activity.address = location.getAddrStr();
			activity.latitude = location.getLatitude();
			activity.longitude = location.getLongitude();
			// Reverse geocoding runs only with nonzero coordinates and an empty address; a fix that
			// already has an address is uploaded at once; any other case shows the failure toast.
			if (activity.latitude != 0.0 && activity.longitude != 0.0
					&& TextUtils.isEmpty(activity.address))
				activity.requestAddress();
			else if (activity.latitude != 0.0 && activity.longitude != 0.0)
				activity.upload();
			else {
				AppUtil.showToast(activity, "定位失败", false);
			}
		}
	}

}
