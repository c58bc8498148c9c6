/*
 * Submits whatever option is currently selected; submitVote handles a null selection and closed
 * polls.
 */
package com.welbefen.kit.internal.circle.plugin;

import android.view.View;

class PollSubmitClickListener implements View.OnClickListener {

	final PluginPoll poll;

	PollSubmitClickListener(PluginPoll poll) {
		this.poll = poll;
	}

	public void onClick(View v) {
		poll.submitVote(poll.selectedOption);
	}
}
