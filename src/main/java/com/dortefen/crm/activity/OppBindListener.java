/*
 * Reads who holds a bound opportunity from the reply's data object and shows their real name and
 * OA name in a dialog on NearbyOppActivity.
 */
package com.dortefen.crm.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.Response;

class OppBindListener implements Response.Listener {

	final NearbyOppActivity activity;

	OppBindListener(NearbyOppActivity activity) {
		this.activity = activity;
	}

	public void handleBindResponse(String response) {
		activity.dismissLoadingDialog();
		try {
			JSONObject object = JSON.parseObject(response);
			object.getString("res_code");
			JSONObject dataObject = object.getJSONObject("data");
			String oaName = dataObject.getString("oaName");
			String realName = dataObject.getString("realName");
			activity.showOppBoundedDialog(realName, oaName);
		} catch (Exception ex) {
			// Any failure while reading the reply, such as a missing data object, shows an
			// already-bound toast and also reports the exception to the callback.
			Toast.makeText(activity, "此商机已被其他人绑定！", Toast.LENGTH_SHORT).show();
			activity.callback.handleError(ex);
		}

	}

	@Override
	public void onResponse(Object response) {
		handleBindResponse((String) response);
	}
}
