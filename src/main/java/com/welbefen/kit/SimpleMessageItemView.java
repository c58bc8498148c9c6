/*
 * A message row whose attachment area is a WebMessageItem. The constructor places its views in the
 * base row's container and tags the root view with this object. bindMessage fills the fixed parts,
 * then has the renderer load the message's web content.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.HashMap;

public class SimpleMessageItemView extends MessageItemView {

	WebMessageItem messageRenderer;

	public SimpleMessageItemView(Context mContext,
			MessageActionListener listener) {
		super(mContext, listener);
		messageRenderer = new WebMessageItem(mContext, listener);
		messageRenderer.attachView(rootView, attachmentContainer);
		rootView.setTag(this);
	}

	public View bindMessage(MessagePO messagePO,
			HashMap<String, WBPersonPO> messageSenders) {
		super.bindData(messagePO, messageSenders);
		messageRenderer.loadWebContent(messagePO, false);
		return rootView;
	}

}
