/*
 * Response listener for RadarMain4InChargeFragment's reminder statistics. onResponse casts the
 * body to a String, and applyStats parses it and copies the mtbr, mna and mns counts into the
 * fragment. It then toggles two badge images from those counts. The remind badge shows when either
 * of the first two counts is nonzero, and the visit badge shows when the third is.
 */
package com.dortefen.crm.radar.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;

import org.apache.http.conn.ConnectTimeoutException;

class InChargeStatsListener implements ErrorListener, ResponseListener {
	final RadarMain4InChargeFragment fragment;

	InChargeStatsListener(RadarMain4InChargeFragment fragment) {
		this.fragment = fragment;
	}

	public void applyStats(String jsonStr) {
		JSONObject jsonObject = JSONObject.parseObject(jsonStr);

		JSONObject data = jsonObject.getJSONObject("data");

		// fastjson's getIntValue yields 0 for a missing key, so an absent count hides its badge;
		// example: mtbr 0, mna 2, mns 0 shows only the remind badge.
		fragment.unreadCount = data.getIntValue("mtbr");
		fragment.newAddCount = data.getIntValue("mna");
		fragment.visitCount = data.getIntValue("mns");
		if ((fragment.unreadCount == 0) && (fragment.newAddCount == 0)) {
			// INVISIBLE rather than GONE keeps the badge's space in the layout, so neighbouring
			// views do not shift when it toggles.
			fragment.remindCountImg.setVisibility(View.INVISIBLE);
		} else {
			fragment.remindCountImg.setVisibility(View.VISIBLE);
		}
		if (fragment.visitCount != 0) {
			fragment.visitCountImg.setVisibility(View.VISIBLE);
		} else {
			fragment.visitCountImg.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		if (volleyError instanceof TimeoutError
				|| ((Object) volleyError instanceof ConnectTimeoutException))
			;

		else if (volleyError instanceof BusinessError) {
			JSONObject errorJson = JSON.parseObject(volleyError.getMessage());
			if ("-1008002".equals(errorJson.getString("res_code")))
				;
		}
	}

	@Override
	public void onResponse(Object obj) {
		applyStats((String) obj);
	}
}
