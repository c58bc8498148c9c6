package com.welbefen.kit;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Returns false, so the touch still reaches the row and the list behaves as usual.
 */
class HideKeyboardOnTouchListener implements
		android.view.View.OnTouchListener {

	final MailContactAutoCompleteAdapter adapter;

	HideKeyboardOnTouchListener(MailContactAutoCompleteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// Action 0 is MotionEvent.ACTION_DOWN, so the keyboard is hidden as soon as the finger
		// lands.
		if (motionevent.getAction() == 0) {
			InputMethodManager inputmethodmanager = (InputMethodManager) adapter.context
					.getSystemService("input_method");
			inputmethodmanager.hideSoftInputFromWindow(
					adapter.autoCompleteView.getWindowToken(), 0);
		}
		return false;
	}
}
