/*
 * Click handler on the add-contact screen that opens ContactQueryByNameActivity, using
 * AddPersonalContactActivity as the launch context and sending no extras.
 */
package com.welbefen.kit.internal.contact;

import android.content.Intent;
import android.view.View;

class AddContactNameSearchListener implements View.OnClickListener {

	final AddPersonalContactActivity activity;

	AddContactNameSearchListener(final AddPersonalContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, ContactQueryByNameActivity.class);
		this.activity.startActivity(intent);
	}
}
