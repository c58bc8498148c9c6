/*
 * Handles a successful bind reply for OppDetailAcrivityNew by closing the loading dialog, showing
 * a success toast, setting RESULT_OK and finishing the activity.
 */
package com.dortefen.crm.activity;

import android.app.Activity;

import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.util.AppUtil;

class BindResultListener implements Response.Listener {

	final OppDetailAcrivityNew activity;

	BindResultListener(OppDetailAcrivityNew activity) {
		this.activity = activity;
	}

	public void handleBindSuccess(String response) {
		activity.dismissLoadingDialog();
		AppUtil.showToast(activity.getApplicationContext(), "绑定成功", false);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onResponse(Object response) {
		// The reply is cast to String, but its content is never read; only its arrival matters.
		handleBindSuccess((String) response);
	}
}
