/*
 * Finishes NewFollowOppActivity when the attached view is clicked, leaving the form unsubmitted.
 */
package com.dortefen.crm.activity;

import android.view.View;

class NewFollowCloseListener implements View.OnClickListener {

	final NewFollowOppActivity activity;

	NewFollowCloseListener(NewFollowOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
