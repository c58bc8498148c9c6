/*
 * Closes the appointment activity when the view is clicked, without setting a result itself.
 */
package com.dortefen.crm.activity;

import android.view.View;

class AppointCancelClickListener implements View.OnClickListener {

	final AppointOppActivity activity;
	
	AppointCancelClickListener(AppointOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
