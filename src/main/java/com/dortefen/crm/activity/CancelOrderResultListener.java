/*
 * On a successful cancel-order reply, closes the loading dialog, shows the cancel_order_success
 * string as a toast, sets RESULT_OK and finishes OppDetailAcrivityNew.
 */
package com.dortefen.crm.activity;

import android.app.Activity;

import com.dortefen.crm.R;
import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.util.AppUtil;

class CancelOrderResultListener implements Response.Listener {

	final OppDetailAcrivityNew activity;

	CancelOrderResultListener(OppDetailAcrivityNew activity) {
		this.activity = activity;
	}

	public void handleCancelOrderSuccess(String response) {
		activity.dismissLoadingDialog();
		AppUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.cancel_order_success), false);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onResponse(Object response) {
		// The reply is cast to String and otherwise ignored.
		handleCancelOrderSuccess((String) response);
	}
}
