package com.dortefen.crm.activity;

import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;

/**
 * Follow-up submit success: logs the reply and returns result -1 to the caller.
 */
class FollowResultListener implements Response.Listener {

	final NewFollowOppActivity activity;

	FollowResultListener(NewFollowOppActivity activity) {
		this.activity = activity;
	}

	public void handleFollowSuccess(String response) {
		AppUtil.showToast(activity.getApplicationContext(), "跟进成功", false);
		activity.dismissLoadingDialog();
		AppLogger.logErrorTag("FollowListener", response);
		// -1 is the value of Activity.RESULT_OK, so the caller can refresh.
		activity.setResult(-1);
		activity.finish();
	}

	@Override
	public void onResponse(Object response) {
		handleFollowSuccess((String) response);

	}
}
