/*
 * Closes AddUserActivity when the attached view is clicked, returning to the screen beneath it.
 */
package com.dortefen.crm.activity;

import android.view.View;

class AddUserCloseListener implements View.OnClickListener {

	final AddUserActivity activity;

	AddUserCloseListener(AddUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
