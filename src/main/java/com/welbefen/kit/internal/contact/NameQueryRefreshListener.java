/*
 * Click handler that reruns the name search by delegating to ContactQueryByNameActivity.doSearch.
 * It holds no state of its own.
 */
package com.welbefen.kit.internal.contact;

import android.view.View;

class NameQueryRefreshListener implements View.OnClickListener {

	final ContactQueryByNameActivity activity;

	NameQueryRefreshListener(ContactQueryByNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.doSearch();
	}
}
