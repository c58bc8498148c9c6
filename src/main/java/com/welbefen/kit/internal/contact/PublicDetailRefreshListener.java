/*
 * Click handler that leaves ContactDetailPublicActivity through finishWithResult, so the caller
 * gets whatever result that method sets.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class PublicDetailRefreshListener implements View.OnClickListener {

	final ContactDetailPublicActivity activity;

	PublicDetailRefreshListener(ContactDetailPublicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithResult();
	}

}
