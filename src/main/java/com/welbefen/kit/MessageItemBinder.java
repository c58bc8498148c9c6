/*
 * Abstract contract for a message row's attachment part. The row hands over its root view and the
 * RelativeLayout that hosts the attachment. The binder puts its own views into that container,
 * then refreshes them for each message it is given.
 */
package com.welbefen.kit;

import android.view.View;
import android.widget.RelativeLayout;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.HashMap;

/**
 * It is the abstract class that the message's sub-view must extend. It will call
 * attachView(parentView, parentContainer) when the sub-view initialized.
 * 
 * The sub-view also needs implement the bindMessageWithPoll(messagePO, fromPage,
 * messageSenders), when the sub-view needs to rebind the message object, this
 * method is called.
 */
public abstract class MessageItemBinder {
	abstract public void attachView(View parentView,
			RelativeLayout parentContainer);

	abstract public void bindMessageWithPoll(MessagePO messagePO,
			boolean fromPage, HashMap<String, WBPersonPO> messageSenders);
}
