/*
 * Handles a successful appointment request. It hides the loading dialog and shows a success toast,
 * then packs the chosen time and note into a JSON string. That string goes back to the calling
 * activity as an Intent extra with RESULT_OK, and the screen closes.
 */
package com.dortefen.crm.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.http.volley.ResponseListener;

class AppointOppResultListener implements ResponseListener {
	
	final AppointOppActivity activity;
	
	AppointOppResultListener (AppointOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		// The response is cast to String, so any other response type throws ClassCastException
		// here.
		this.onAppointSuccess((String) response);
	}
	
	public void onAppointSuccess(String res) {
		activity.dismissLoadingDialog();
		Toast.makeText(activity, R.string.appoint_success, Toast.LENGTH_LONG)
				.show();
		JSONObject result = new JSONObject();
		result.put("appointmentTime", activity.appointTime);
		result.put(
				"appointmentNote",
				TextUtils.isEmpty(activity.noteEt.getText().toString()) ? "" : activity.noteEt
						.getText().toString());
		Intent data = new Intent();
		data.putExtra("action_to_appoint_opp_info", result.toJSONString());
		// setResult must come before finish() so the caller receives RESULT_OK and the JSON extra.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

}
