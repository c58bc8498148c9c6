/*
 * A message row whose attachment area is a TaskMessageItem. Its views are attached at
 * construction, and the root is tagged with this object. bindMessage fills the fixed parts through
 * bindData before the task renderer binds the same message and senders.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.HashMap;

public class ReplyPollMessageItemView extends MessageItemView {

	private TaskMessageItem replyPoll;

	public ReplyPollMessageItemView(Context mContext,
			MessageActionListener listener) {
		super(mContext, listener);
		replyPoll = new TaskMessageItem(mContext, false, listener);
		replyPoll.attachView(rootView, attachmentContainer);
		rootView.setTag(this);
	}

	public View bindMessage(MessagePO messagePO,
			HashMap<String, WBPersonPO> messageSenders) {
		super.bindData(messagePO, messageSenders);
		replyPoll.bindMessageWithPoll(messagePO, false, messageSenders);
		return rootView;
	}
}
