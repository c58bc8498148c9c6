/*
 * Any touch on this view resets the filter tab, closes the popup and consumes the event.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.view.MotionEvent;
import android.view.View;

class SearchDismissTouchListener implements View.OnTouchListener {

	final SearchFragment fragment;

	SearchDismissTouchListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.resetFilterTab();
		fragment.dismissFilterPopup();
		return true;
	}

}
