/*
 * Hides the soft keyboard whenever the watched view is touched, but only if a search input exists.
 * It returns false so the touch still goes on to the view's normal handling.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

class CircleTopicsTouchListener implements OnTouchListener {
	final CircleTopicsListActivity activity;

	CircleTopicsTouchListener(CircleTopicsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (activity.searchInput != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return false;
	}

}
