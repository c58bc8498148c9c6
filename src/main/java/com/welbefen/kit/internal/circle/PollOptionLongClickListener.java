/*
 * Asks for confirmation before deleting a poll option. The confirm button's
 * PollOptionDeleteListener reads this object's list, option and row view, so these fields decide
 * what gets deleted. Dismissing the dialog changes nothing.
 */
package com.welbefen.kit.internal.circle;

import android.content.res.Resources;
import android.view.View;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R.string;
import com.welbefen.kit.internal.common.bean.circle.WBVoteOptionPO;

import java.util.List;

class PollOptionLongClickListener implements View.OnLongClickListener {
	final NewMessagePollActivity activity;
	final List<WBVoteOptionPO> options;
	final WBVoteOptionPO option;
	final View view;

	PollOptionLongClickListener(NewMessagePollActivity activity,
			List<WBVoteOptionPO> options, WBVoteOptionPO option, View view) {
		this.activity = activity;
		this.options = options;
		this.option = option;
		this.view = view;
	}

	@Override
	public boolean onLongClick(View v) {
		Resources resources = activity.getResources();
		MxKitUtils.showConfirmDialog(activity, resources
				.getString(string.mx_system_tip), resources
				.getString(string.mx_ask_delete_poll_option),
				new PollOptionDeleteListener(this), null,
				true);
		// Returning false leaves the long press unconsumed, so the framework may still go on to
		// treat it as a click.
		return false;
	}
}
