/*
 * Forwards every touch on the view it is attached to straight to the main activity's view pager,
 * and returns the pager's handled flag.
 */
package com.dortefen.crm.model.house;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	MainTouchListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.viewPager.dispatchTouchEvent(event);
	}
}
