/*
 * On click, clears the draft's recipients, then posts a DraftRefreshRunnable through the left
 * button's view queue with a 200 ms delay.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;

class DraftClickListener implements View.OnClickListener {
	final MailDraftActivity activity;

	DraftClickListener(MailDraftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.clearRecipients();
		activity.leftButton.postDelayed(new DraftRefreshRunnable(this), 200);
	}
}
