/*
 * Clear-button handler that empties the name search field and resets the remove icon to the
 * mx_comm_delete_up drawable.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

import com.welbefen.kit.R;

class NameSearchClearListener implements View.OnClickListener {

	final ContactQueryByNameActivity activity;

	NameSearchClearListener(final ContactQueryByNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchNameInput.setText("");
		activity.removeIcon.setImageResource(R.drawable.mx_comm_delete_up);
	}
}
