/*
 * Checks the typed option text and returns an option to the poll screen. An existing option is
 * renamed in place and sent back with its index; otherwise a fresh option is built. Either way the
 * editor finishes with RESULT_OK.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.internal.common.bean.circle.WBVoteOptionPO;

class PollItemSaveClickListener implements View.OnClickListener {
	final NewMessagePollItemActivity activity;
	final WBVoteOptionPO option;
	final int index;

	PollItemSaveClickListener(NewMessagePollItemActivity activity,
			WBVoteOptionPO option, int index) {
		this.activity = activity;
		this.option = option;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		String text = activity.contentEdit.getText().toString();
		// Blank or whitespace-only input shows a toast and keeps the editor open.
		if (text == null || text.trim().length() == 0) {
			MxKitUtils.showToastText(activity, "请输入投票项", Toast.LENGTH_SHORT);
			return;
		}
		Intent intent = new Intent();
		// 更新
		if (option != null) {
			option.setName(text);
			intent.putExtra("pollItemPO", option);
			intent.putExtra("pollItemIndex", this.index);
		} else {
			// 新建
			WBVoteOptionPO voteOptionPO = new WBVoteOptionPO();
			// A new option gets index 1, no users and a zero count, and no "pollItemIndex" extra.
			voteOptionPO.setIndex(1);
			voteOptionPO.setName(text);
			voteOptionPO.setUsers(null);
			voteOptionPO.setUsers_count(0);
			intent.putExtra("pollItemPO", voteOptionPO);
		}
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
