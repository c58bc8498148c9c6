/*
 * Submits the follow-up form of NewFollowOppActivity once a theme is chosen; if none is chosen, it
 * asks for one with a toast.
 */
package com.dortefen.crm.activity;

import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.util.AppUtil;

class FollowSubmitClickListener implements View.OnClickListener {

	final NewFollowOppActivity activity;

	FollowSubmitClickListener(NewFollowOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.getCheckedThemeRadioId() != -1) {
			activity.showLoadingDialog(R.string.loading_message, false, null);
			// The activity serves as the error listener, and FollowResultListener closes the
			// loading dialog on success.
			CrmApiRequests.opportunityFollowUp25(activity.buildFollowParams(), new FollowResultListener(activity),
					activity);
		} else {
			AppUtil.showToast(activity, "请选择跟进主题", false);
		}
	}
}
