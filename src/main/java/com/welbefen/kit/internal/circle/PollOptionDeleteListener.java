/*
 * Runs when deletion of a poll option is confirmed. It removes the option from the shared list and
 * its row from the layout, then passes the shorter list to filterImages.
 */
package com.welbefen.kit.internal.circle;

import android.content.DialogInterface;

class PollOptionDeleteListener implements DialogInterface.OnClickListener {
	final PollOptionLongClickListener owner;

	PollOptionDeleteListener(PollOptionLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.options.remove(owner.option);
		owner.activity.optionsLayout.removeView(owner.view);
		owner.activity.filterImages(owner.options);
	}
}
