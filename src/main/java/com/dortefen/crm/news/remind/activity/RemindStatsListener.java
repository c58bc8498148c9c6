/*
 * Handles the resource-stats reply for Remind4ClientActivity by reading four integer counts from
 * the reply's "data" object into local variables; a parse failure or a missing "data" object goes
 * to the activity's callback.
 */
package com.dortefen.crm.news.remind.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;

class RemindStatsListener implements ResponseListener {
	final Remind4ClientActivity activity;

	RemindStatsListener(Remind4ClientActivity activity) {
		this.activity = activity;
	}

	/**
	 * @param response
	 *            资源统计请求返回
	 */
	public void handleRemindStats(String response) {
		try {
			JSONObject json = JSON.parseObject(response);
			JSONObject data = json.getJSONObject("data");
			// getIntValue yields 0 for a missing key.
			int tmpTotal = data.getIntValue("tmpTotal");
			int tmpUseable = data.getIntValue("tmpUseable");
			int privateTotal = data.getIntValue("privateTotal");
			int privateUseable = data.getIntValue("privateUseable");
		} catch (Exception e) {
			activity.callback.handleException(e);
		}

	}

	@Override
	public void onResponse(Object object) {
		handleRemindStats((String) object);
	}
}
