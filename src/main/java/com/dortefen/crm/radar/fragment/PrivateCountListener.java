/*
 * Parses private quota counts from a response and sets the fragment's canAddOpp. It is false when
 * privateTotal equals privateUseable and true otherwise. Example: total 20 and useable 20 gives
 * false, while total 20 and useable 5 gives true. Missing keys read as 0, so a response lacking
 * both yields false. Parsing failures go to the hosting BaseActivity's error callback.
 */
package com.dortefen.crm.radar.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.ResponseListener;

class PrivateCountListener implements ResponseListener {
	final RadarMain4InChargeFragment fragment;

	PrivateCountListener(RadarMain4InChargeFragment fragment) {
		this.fragment = fragment;
	}

	public void parsePrivateCount(String s) {
		try {
			JSONObject response = JSON.parseObject(s);
			JSONObject data = response.getJSONObject("data");
			int i = data.getIntValue("privateTotal");
			int j = data.getIntValue("privateUseable");
			if (i == j)
				fragment.canAddOpp = false;
			else
				fragment.canAddOpp = true;
		} catch (Exception exception) {
			((BaseActivity) fragment.getActivity()).callback.onError(exception);
		}
	}

	@Override
	public void onResponse(Object obj) {
		parsePrivateCount((String) obj);
	}
}
