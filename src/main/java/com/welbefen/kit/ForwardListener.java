/*
 * Callback that receives a mail to forward and whether its attachments are included.
 */
package com.welbefen.kit;

import com.welbefen.kit.internal.mail.entity.MailEntity;

public interface ForwardListener {
	
	public void onForward(MailEntity entity,boolean withAtt);

}
