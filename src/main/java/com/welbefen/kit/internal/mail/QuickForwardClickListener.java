/*
 * Forwards the thread's newest message by opening MailDraftActivity with request code 10090, or
 * shows a toast when the thread has no messages. Unlike forwarding from the menu, no attachment
 * choice is offered and the include-attachment flag is left as it is.
 */
package com.welbefen.kit.internal.mail;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MxKitUtils;

class QuickForwardClickListener implements View.OnClickListener {
	final MailThreadActivity activity;

	QuickForwardClickListener(MailThreadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.lastMail == null) {
			MxKitUtils.showToastText(activity, "没有最近邮件，无法进行快速转发", Toast.LENGTH_SHORT);
		} else {
			Intent intent = new Intent(activity, MailDraftActivity.class);
			intent.putExtra("mail_forward", true);
			intent.putExtra("mail_reference_object", activity.lastMail);
			activity.startActivityForResult(intent, 10090);
		}
	}
}
