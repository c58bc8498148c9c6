/*
 * Debounces search input by posting a message with what 0 and the current text to the owning
 * activity's handler. Blank text hides the clear icon, resets the activity's static loadingCount
 * and is posted at once. Other text is posted after 500 ms, and a still-pending message is dropped
 * when the previous keystroke came less than 500 ms earlier.
 */
package com.welbefen.kit.internal.circle;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	final CircleTopicsListActivity activity;

	SearchTextWatcher(CircleTopicsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (s.toString().trim().length() == 0) {
			activity.clearIcon.setVisibility(View.GONE);
			CircleTopicsListActivity.loadingCount = 0;

			activity.handler.removeMessages(0);
			Message m = activity.handler.obtainMessage(0, s.toString());
			activity.handler.sendMessage(m);

		} else {
			activity.clearIcon.setVisibility(View.VISIBLE);
			long now = System.currentTimeMillis();
			// Example: keys at 0 and 300 ms; the second call removes the message due at 500 ms, so
			// only the one due at 800 ms runs.
			if (now - activity.lastRequestTime < 500) {
				activity.handler.removeMessages(0);
			}
			activity.lastRequestTime = now;
			Message m = activity.handler.obtainMessage(0, s.toString());
			activity.handler.sendMessageDelayed(m, 500);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
