/*
 * Keeps the follow-up screen's character counter current: after every edit it writes the text
 * length, out of a fixed 100, into the activity's countText view.
 */
package com.dortefen.crm.model.house;

import android.text.Editable;
import android.text.TextWatcher;

class CharCountWatcher implements TextWatcher {
	final FollowUpActivity activity;

	CharCountWatcher(FollowUpActivity followUpActivity) {
		activity = followUpActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		int len = 0;
		if (s != null) {
			len = s.length();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		int len = 0;
		if (s != null) {
			len = s.length();
		}
		// For example, an edit that leaves 42 characters shows "42/100", and a null Editable shows
		// "0/100".
		activity.countText.setText(len + "/100");
	}

}
