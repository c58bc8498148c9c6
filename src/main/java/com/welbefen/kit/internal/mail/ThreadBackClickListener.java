/*
 * Title-bar back button handler; it finishes the thread activity the same way the hardware back
 * key does.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;

class ThreadBackClickListener implements View.OnClickListener {
	final MailThreadActivity activity;

	ThreadBackClickListener(MailThreadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finishActivity();
	}
}
