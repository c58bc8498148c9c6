/*
 * When the filter popup is dismissed, the fragment's filter tab is reset and the popup is closed.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final SearchFragment fragment;

	PopupDismissListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.resetFilterTab();
		fragment.dismissFilterPopup();
	}

}
