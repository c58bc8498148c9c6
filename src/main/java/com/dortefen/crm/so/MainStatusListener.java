package com.dortefen.crm.so;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;

/**
 * The 甩单 status on the home screen: when something of the user's changed ("status" true), the
 * "mine" button shows the marked icon.
 */
class MainStatusListener implements ResponseListener<String>, ErrorListener {

	final SoMainActivity activity;

	MainStatusListener(SoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		JSONObject data = JSON.parseObject(response).getJSONObject("data");
		boolean status = data != null && data.getBooleanValue("status");
		activity.rightButton.setImageResource(status ? R.drawable.wuba_shuaidan_wode02
				: R.drawable.wuba_shuaidan_wode);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.rightButton.setImageResource(R.drawable.wuba_shuaidan_wode);
	}
}
