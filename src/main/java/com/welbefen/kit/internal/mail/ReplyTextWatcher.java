package com.welbefen.kit.internal.mail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Lets the quick reply be sent only while the reply text holds more than blanks.
 */
class ReplyTextWatcher implements TextWatcher {
	final MailThreadActivity activity;

	ReplyTextWatcher(MailThreadActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (activity.sendButton != null) {
			activity.sendButton.setEnabled(s.toString().trim().length() > 0);
		}
	}
}
