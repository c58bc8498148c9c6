/*
 * Switches the poll view from the options panel to the results panel and shows the modify button
 * so the user can return to the options.
 */
package com.welbefen.kit.internal.circle.plugin;

import android.view.View;

class PollBackClickListener implements View.OnClickListener {

	final PluginPoll poll;

	PollBackClickListener(PluginPoll poll) {
		this.poll = poll;
	}

	public void onClick(View v) {
		poll.showRateResults(poll.options);
		poll.modifyButton.setVisibility(View.VISIBLE);
	}
}
