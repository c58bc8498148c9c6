/*
 * Row view for activity messages: the MessageItemView base fills the common message parts, and an
 * ActivityItemView attached to the same root and attachment container fills the activity part.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.HashMap;

public class ActivityMessageView extends MessageItemView
{
	private ActivityItemView binder;

	public ActivityMessageView(Context context, MessageActionListener listener)
	{
		super(context, listener);
		binder = new ActivityItemView(context, listener);
		binder.attachView(rootView, attachmentContainer);
		// MessageListAdapter.getView casts a recycled row's tag back to ActivityMessageView, so
		// the tag must be this object.
		rootView.setTag(this);
	}

	public View bindView(MessagePO m, HashMap<String, WBPersonPO> userCache)
	{
		super.bindData(m, userCache);
		binder.bindActivity(m, false);
		return rootView;
	}

}
