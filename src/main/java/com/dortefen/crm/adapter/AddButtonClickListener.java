/*
 * Routes clicks on the detail screen's add buttons by their Integer tag: tag 1 calls the adapter's
 * addListener, tag 2 its userListener, and any other tag does nothing.
 */
package com.dortefen.crm.adapter;

import android.view.View;

class AddButtonClickListener implements View.OnClickListener {

	final OppDetailAdapter adapter;

	AddButtonClickListener(OppDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		switch ((Integer) v.getTag()) {
		case 1:
			this.adapter.addListener.onAddContact();
			break;
		case 2:
			this.adapter.userListener.onAddUser();
			break;
		default:
			break;
		}
	}
}
