/*
 * A message row whose attachment area is rendered by a TextMessageItem. Its views are attached
 * once in the constructor, and the root view is tagged with this object. Each bindMessage fills
 * the base row first, then passes the message and senders to the renderer.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.HashMap;

public class ReplyMessageItemView extends MessageItemView {

	private TextMessageItem replyRenderer;

	public ReplyMessageItemView(Context mContext,
			MessageActionListener listener) {
		super(mContext, listener);
		replyRenderer = new TextMessageItem(mContext, listener, false);
		replyRenderer.attachView(rootView, attachmentContainer);
		rootView.setTag(this);
	}

	public View bindMessage(MessagePO messagePO,
			HashMap<String, WBPersonPO> messageSenders) {
		super.bindData(messagePO, messageSenders);
		replyRenderer.bindMessageWithPoll(messagePO, false, messageSenders);
		return rootView;
	}
}
