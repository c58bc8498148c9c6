/*
 * Close-button handler that finishes ContactQueryByNameActivity and does nothing else.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class NameQueryCloseListener implements View.OnClickListener {

	final ContactQueryByNameActivity activity;

	NameQueryCloseListener(final ContactQueryByNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
