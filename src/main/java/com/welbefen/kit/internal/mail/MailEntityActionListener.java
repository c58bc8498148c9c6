/*
 * Handles choices made in a single message's action menu. Reply, reply-all and forward open
 * MailDraftActivity with the message as "mail_reference_object" and request code 10090.
 * MailThreadActivity.onActivityResult matches that code and finishes the thread view when the
 * draft returns RESULT_OK. When a conversation is added, the activity finishes; when one is
 * removed, the list is rebuilt from the cache.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;
import android.content.Intent;
import android.view.Gravity;

import com.welbefen.kit.R;
import com.welbefen.kit.MailForwardMenu;
import com.welbefen.kit.MailActionMenu.MailMenuListener;
import com.welbefen.kit.internal.mail.entity.MailEntity;

class MailEntityActionListener implements MailMenuListener {
	final ThreadMessageHandler handler;

	MailEntityActionListener(ThreadMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onConversationAdded() {
		handler.activity.finishActivity();
	}

	@Override
	public void onConversationRemoved() {
		handler.activity.refreshMails();
	}

	@Override
	public void onReply(MailEntity mail) {
		Intent intent = new Intent(handler.activity, MailDraftActivity.class);
		intent.putExtra("mail_reply", true);
		intent.putExtra("mail_reference_object", mail);
		handler.activity.startActivityForResult(intent, 10090);
	}

	@Override
	public void onReplyAll(MailEntity mail) {
		Intent intent = new Intent(handler.activity, MailDraftActivity.class);
		intent.putExtra("mail_reply", true);
		intent.putExtra("mail_reply_to_all", true);
		intent.putExtra("mail_reference_object", mail);
		handler.activity.startActivityForResult(intent, 10090);
	}

	@Override
	public void onForward(MailEntity mail) {
		// A message with attachments gets a second menu to choose how to forward it. A message
		// with none opens the draft directly, with its include-attachment flag set to "false".
		if (mail.getAtts_size() > 0) {
			handler.activity.attachmentPopup = new MailForwardMenu(handler.activity, mail);
			handler.activity.attachmentPopup.setForwardListener(new MailForwardListener(this));
			if (!handler.activity.attachmentPopup.isShowing()) {
				handler.activity.attachmentPopup.showAtLocation((View) handler.activity.findViewById(R.id.bottom_bar), Gravity.BOTTOM, 0, 0);
			}
		} else {
			Intent intent = new Intent(handler.activity, MailDraftActivity.class);
			intent.putExtra("mail_forward", true);
			mail.setIncluedAtt("false");
			intent.putExtra("mail_reference_object", mail);
			handler.activity.startActivityForResult(intent, 10090);
		}
	}
}
