/*
 * Close-button handler that finishes ContactQueryByMobileActivity and does nothing else.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class MobileQueryCloseListener implements View.OnClickListener {

	final ContactQueryByMobileActivity activity;

	MobileQueryCloseListener(final ContactQueryByMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
