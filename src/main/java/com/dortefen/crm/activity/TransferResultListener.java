/*
 * On a successful transfer reply, closes the loading dialog, shows a toast confirming the move
 * into the private library, sets RESULT_OK and finishes OppDetailAcrivityNew; the reply content is
 * ignored.
 */
package com.dortefen.crm.activity;

import android.app.Activity;

import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.util.AppUtil;

class TransferResultListener implements Response.Listener {

	final OppDetailAcrivityNew activity;

	TransferResultListener(OppDetailAcrivityNew activity) {
		this.activity = activity;
	}

	public void handleTransferSuccess(String response) {
		activity.dismissLoadingDialog();
		AppUtil.showToast(activity.getApplicationContext(), "转入私有库成功", false);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onResponse(Object response) {
		handleTransferSuccess((String) response);
	}
}
