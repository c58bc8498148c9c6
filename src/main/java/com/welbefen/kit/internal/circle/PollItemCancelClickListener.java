/*
 * Closes the poll-item editor without calling setResult, so the poll screen receives a cancelled
 * result.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class PollItemCancelClickListener implements View.OnClickListener {
	final NewMessagePollItemActivity activity;

	PollItemCancelClickListener(NewMessagePollItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
