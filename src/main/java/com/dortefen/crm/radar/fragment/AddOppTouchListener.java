/*
 * Touch listener built with an AddOppMethodFragment. Because onTouch reports each event as
 * handled, the view it is attached to skips its own click and scroll handling.
 */
package com.dortefen.crm.radar.fragment;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch event
class AddOppTouchListener implements View.OnTouchListener {
	final AddOppMethodFragment fragment;

	AddOppTouchListener(AddOppMethodFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return true;
	}
}
