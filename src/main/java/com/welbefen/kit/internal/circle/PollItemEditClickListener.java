/*
 * Opens the poll-item editor for an existing option under request code 19992. It passes the option
 * and its position so the saved option can be matched to that index.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.common.bean.circle.WBVoteOptionPO;

class PollItemEditClickListener implements View.OnClickListener {
	final NewMessagePollActivity activity;
	final WBVoteOptionPO option;
	final int index;

	PollItemEditClickListener(NewMessagePollActivity activity,
			WBVoteOptionPO option, int index) {
		this.activity = activity;
		this.option = option;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				NewMessagePollItemActivity.class);
		intent.putExtra("pollItemPO", option);
		// PollItemSaveClickListener sends this index back only when it edits an option, so edit
		// results can be told apart from new ones.
		intent.putExtra("pollItemIndex", index);
		activity.startActivityForResult(intent, 19992);
	}
}
