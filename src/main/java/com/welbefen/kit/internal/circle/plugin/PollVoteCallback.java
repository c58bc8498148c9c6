/*
 * Applies a successful vote to the local poll data instead of reloading it. The base ToastCallBack
 * handles progress and failure; on success the user's id is moved from its previous option to the
 * chosen one, the counts are adjusted, and the listener is told the message changed.
 */
package com.welbefen.kit.internal.circle.plugin;

import android.content.Context;
import android.widget.Toast;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.internal.common.bean.circle.WBVoteAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBVoteOptionPO;

import java.util.List;

class PollVoteCallback extends ToastCallBack {

	final PluginPoll poll;

	final WBVoteAttachmentPO voteVO;

	final WBVoteOptionPO option;

	PollVoteCallback(PluginPoll poll, Context context, boolean showProgressProcess, String title, String msg,
			WBVoteAttachmentPO voteVO, WBVoteOptionPO option) {
		super(context, showProgressProcess, title, msg);
		this.poll = poll;

		this.voteVO = voteVO;
		this.option = option;
	}

	public void failure(MXError error) {
		super.failure(error);

	}

	public void success(Object result) {
		super.success(result);
		// Removes only the first earlier vote found. Example: option A has 5 votes and the poll
		// 10, and the user moves from A to B; A drops to 4 and the total to 9, then B and the
		// total rise back to 10.
		for (WBVoteOptionPO option : poll.options) {
			if (option.getUsers().contains(String.valueOf(poll.userId))) {
				List<String> v = option.getUsers();
				v.remove(String.valueOf(poll.userId));
				option.setUsers_count(option.getUsers_count() - 1);
				voteVO.setUsers_voted(voteVO.getUsers_voted() - 1);
				break;
			}
		}
		// Runs even when no earlier vote was found, so a first vote raises the total by one;
		// re-voting the same option removes and re-adds it, leaving the counts unchanged.
		option.setUsers(String.valueOf(poll.userId));
		option.setUsers_count(option.getUsers_count() + 1);
		voteVO.setUsers_voted(voteVO.getUsers_voted() + 1);
		poll.dataListener.messageDataChange(poll.message);
		MxKitUtils.showToastText(mContext, "投票成功", Toast.LENGTH_SHORT);

	}
}
