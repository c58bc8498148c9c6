/*
 * Reopens the options panel for changing a vote, refusing with a toast when the poll is closed,
 * and hides the modify button while the options are showing.
 */
package com.welbefen.kit.internal.circle.plugin;

import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;

class PollModifyClickListener implements View.OnClickListener {

	final PluginPoll poll;

	PollModifyClickListener(PluginPoll poll) {
		this.poll = poll;
	}

	public void onClick(View v) {
		if (poll.closed) {
			MxKitUtils.showToastText(poll.context, "投票已经过期", Toast.LENGTH_SHORT);
			return;
		}
		poll.showOptions(poll.options);
		if (poll.modifyButton.getVisibility() == View.VISIBLE) {
			poll.modifyButton.setVisibility(View.GONE);
		}

	}
}
