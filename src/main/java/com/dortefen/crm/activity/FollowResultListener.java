/*
 * On a successful follow-up reply, shows a success toast, closes the loading dialog, logs the raw
 * reply and finishes NewFollowOppActivity.
 */
package com.dortefen.crm.activity;

import android.app.Activity;

import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;

class FollowResultListener implements Response.Listener {

	final NewFollowOppActivity activity;

	FollowResultListener(NewFollowOppActivity activity) {
		this.activity = activity;
	}

	public void handleFollowSuccess(String response) {
		AppUtil.showToast(activity.getApplicationContext(), "跟进成功", false);
		activity.dismissLoadingDialog();
		AppLogger.logErrorTag("FollowListener", response);
		// RESULT_OK lets the caller refresh.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onResponse(Object response) {
		// The reply is cast to String and is only used for logging.
		handleFollowSuccess((String) response);

	}
}
