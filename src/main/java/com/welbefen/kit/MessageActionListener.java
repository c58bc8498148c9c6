/*
 * Callbacks handed to every message row view and its binder, covering removal of a message or
 * reply, data changes, sharing and the more-options action.
 */
package com.welbefen.kit;

import com.welbefen.kit.internal.common.bean.circle.MessagePO;

public interface MessageActionListener
{
	public void messageRemoved(MessagePO m);

	public void messageDataChange(Object o);

	public void messageReplyRemoved(MessagePO parent, MessagePO reply);

	public void messageShare(MessagePO m);

	public void messageMoreOption(MessagePO m);

}
