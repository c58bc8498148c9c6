/*
 * Finishes the owning ClientTabActivity when the attached view is tapped.
 */
package com.dortefen.crm.mx;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ClientTabActivity activity;

	CloseClickListener(ClientTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
