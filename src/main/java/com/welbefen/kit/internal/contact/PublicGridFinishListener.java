/*
 * Click handler that finishes ContactPublicGridActivity and does nothing else.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class PublicGridFinishListener implements View.OnClickListener {

	final ContactPublicGridActivity activity;

	PublicGridFinishListener(ContactPublicGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
