/*
 * Hides the soft keyboard when a dropdown row is touched, using the window token of the adapter's
 * autocomplete view.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements
		android.view.View.OnTouchListener {

	final MailContactAutoCompleteAdapter adapter;

	HideKeyboardOnTouchListener(MailContactAutoCompleteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The keyboard is hidden on ACTION_DOWN, as soon as the finger lands.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			InputMethodManager inputMethodManager = (InputMethodManager) adapter.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					adapter.autoCompleteView.getWindowToken(), 0);
		}
		// Returning false leaves the event unconsumed, so the row's normal touch and click
		// handling still runs.
		return false;
	}
}
