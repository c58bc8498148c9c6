/*
 * Opens the poll-item editor with no extras under request code 19991, so the poll screen receives
 * a newly created option in its result.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.view.View;

class PollAddOptionClickListener implements View.OnClickListener {
	final NewMessagePollActivity activity;

	PollAddOptionClickListener(NewMessagePollActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, NewMessagePollItemActivity.class);
		activity.startActivityForResult(intent, 19991);
	}
}
