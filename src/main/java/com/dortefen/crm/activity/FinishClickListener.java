/*
 * Finishes NearbyOppActivity when the attached view is clicked, with no result set.
 */
package com.dortefen.crm.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final NearbyOppActivity activity;

	FinishClickListener(NearbyOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();

	}
}
