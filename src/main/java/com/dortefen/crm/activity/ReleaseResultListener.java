/*
 * On a successful release reply, closes the loading dialog, shows a release-success toast, sets
 * RESULT_OK and finishes OppDetailAcrivityNew; the reply body is never read.
 */
package com.dortefen.crm.activity;

import android.app.Activity;

import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.util.AppUtil;

class ReleaseResultListener implements Response.Listener {

	final OppDetailAcrivityNew activity;

	ReleaseResultListener(OppDetailAcrivityNew activity) {
		this.activity = activity;
	}

	public void handleReleaseSuccess(String response) {
		activity.dismissLoadingDialog();
		AppUtil.showToast(activity.getApplicationContext(), "释放商机成功", false);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onResponse(Object response) {
		handleReleaseSuccess((String) response);

	}
}
