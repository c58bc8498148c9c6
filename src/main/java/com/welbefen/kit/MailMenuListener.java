package com.welbefen.kit;

import com.welbefen.kit.internal.mail.entity.MailEntity;

/**
 * Callbacks for MailActionMenu actions; the two conversation callbacks report the outcome of a
 * delete.
 */
public interface MailMenuListener {
	
	public void onReply(MailEntity entity);
	public void onReplyAll(MailEntity entity);
	public void onForward(MailEntity entity);
	public void onConversationRemoved();
	public void onConversationAdded();

}
