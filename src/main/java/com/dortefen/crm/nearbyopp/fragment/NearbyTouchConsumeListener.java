package com.dortefen.crm.nearbyopp.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event so that nothing behind this view reacts to it.
 */
class NearbyTouchConsumeListener implements View.OnTouchListener {

	final NearbyOppFragment fragment;

	NearbyTouchConsumeListener(NearbyOppFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
