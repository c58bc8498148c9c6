/*
 * Row view for announcement messages: the MessageItemView base binds the common parts, then an
 * AnnouceItemView attached to the same root view fills the announcement and poll content.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.HashMap;

public class AnnouncementMessageView extends MessageItemView

{

	private AnnouceItemView binder;

	public AnnouncementMessageView(Context context, MessageActionListener listener)
	{
		super(context, listener);
		binder = new AnnouceItemView(context, listener, false);
		binder.attachView(rootView, attachmentContainer);
		// Storing this object as the root's tag lets MessageListAdapter reuse the whole holder
		// when the row is recycled.
		rootView.setTag(this);
	}

	public View bindView(MessagePO m, HashMap<String, WBPersonPO> userCache)
	{
		super.bindData(m, userCache);
		binder.bindMessageWithPoll(m, false, userCache);
		return rootView;
	}

}
