/*
 * Dismisses the owning CallMenuPopup on click; CallMenuPopup attaches it to its root layout.
 */
package com.welbefen.kit;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	DismissClickListener(CallMenuPopup callMenuPopup) {
		this.popup = callMenuPopup;
	}

	final CallMenuPopup popup;

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
