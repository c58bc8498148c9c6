/*
 * Flips replyToAll and swaps the reply box hint between the single-recipient and reply-all texts
 * built by buildReplyRecipients. The switch icon changes with it; the mult drawable marks the off
 * state.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;

import com.welbefen.kit.R;

class ReplyToAllToggleListener implements View.OnClickListener {
	final MailThreadActivity activity;

	ReplyToAllToggleListener(MailThreadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.replyToAll) {
			activity.replyToAll = false;
			activity.replyContentEdit.setHint(activity.quickReplyHint);
			activity.replyToAllSwitchImage.setBackgroundResource(R.drawable.mx_reply_to_all_switch_mult);
		} else {
			activity.replyToAll = true;
			activity.replyContentEdit.setHint(activity.replyAllHint);
			activity.replyToAllSwitchImage.setBackgroundResource(R.drawable.mx_reply_to_all_switch);
		}

	}
}
