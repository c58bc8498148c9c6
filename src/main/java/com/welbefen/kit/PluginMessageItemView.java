/*
 * A message row whose attachment area is a PluginPoll. The constructor attaches the poll's views
 * into the base row's container and tags the root view with this object. bindMessage refreshes the
 * base parts first, then the poll.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.internal.circle.plugin.PluginPoll;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.HashMap;

public class PluginMessageItemView extends MessageItemView {

	private PluginPoll pluginPoll;

	public PluginMessageItemView(Context mContext, MessageActionListener listener) {
		super(mContext, listener);
		pluginPoll = new PluginPoll(mContext, listener);
		pluginPoll.attachView(rootView, attachmentContainer);
		rootView.setTag(this);
	}

	public View bindMessage(MessagePO messagePO,
			HashMap<String, WBPersonPO> messageSenders) {
		super.bindData(messagePO, messageSenders);
		pluginPoll.bindPoll(messagePO, false);
		return rootView;
	}
}
