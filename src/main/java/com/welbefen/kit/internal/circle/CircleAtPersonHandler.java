/*
 * Reloads the contact list when a message's object is null, empty or only whitespace. Messages
 * that carry real text are ignored.
 */
package com.welbefen.kit.internal.circle;

import android.os.Handler;
import android.os.Message;

class CircleAtPersonHandler extends Handler {
	final CircleAtPersonActivity activity;

	CircleAtPersonHandler(CircleAtPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String searchText = (String) msg.obj;
		if (searchText == null || searchText.trim().length() == 0) {
			activity.refreshList(false);
		}
	}
}
