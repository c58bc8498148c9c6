/*
 * Reads the private-library counts from the reply, then either opens CancelOppDialogActivity or,
 * when the counts show no room, shows a storage-full toast. Every path closes the loading dialog,
 * including parse failures, which are reported to activity.callback as a ParseError.
 */
package com.dortefen.crm.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.Response;
import com.dortefen.crm.model.crm.LibCount;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;

class LibCountListener implements Response.Listener {

	final OppDetailAcrivityNew activity;

	LibCountListener(OppDetailAcrivityNew activity) {
		this.activity = activity;
	}

	public void handleLibCountResponse(String response) {
		try {

			AppLogger.logErrorTag("LibCountListener", response);
			JSONObject object = JSON.parseObject(response);
			LibCount libCount = JSON.parseObject(object.getString("data"), LibCount.class);
			// A reply without a count is reported as a parse error and closes the dialog.
			if (libCount != null) {
				activity.dismissLoadingDialog();
				// There is room when privateUseable is below privateTotal: with 3 of 5 the dialog
				// opens, and with 5 of 5 the toast is shown instead.
				if ((libCount == null) || (libCount.getPrivateUseable() < libCount.getPrivateTotal())) {
					Intent intent = new Intent(activity, CancelOppDialogActivity.class);
					// Request code 18 is the code this activity's onActivityResult receives when
					// the dialog returns.
					activity.startActivityForResult(intent, 18);
					activity.overridePendingTransition(R.anim.wuba_anim_bottom_show, R.anim.wuba_anim_bottom_hide);
				} else {
					activity.dismissLoadingDialog();
					AppUtil.showToast(activity.getApplicationContext(), "私有库存已满", false);
				}
			} else {
				activity.callback.handleError(new ParseError());
				activity.dismissLoadingDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.callback.handleError(new ParseError());
			activity.dismissLoadingDialog();
		}
	}

	@Override
	public void onResponse(Object response) {
		handleLibCountResponse((String) response);
	}
}
