/*
 * Positive-button handler of the delete dialog. It closes the dialog and sends subscribeOcu for
 * starId, and DeleteStarCallback does the local cleanup.
 */
package com.welbefen.kit.internal.contact;

import android.content.DialogInterface;

class DeleteStarConfirmListener implements DialogInterface.OnClickListener {

	final StarDeleteHandler handler;
	final int starId;

	DeleteStarConfirmListener(StarDeleteHandler handler, int starId) {
		this.handler = handler;
		this.starId = starId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The false flag is the opposite of the true that ContactAddClickListener passes when
		// adding.
		handler.activity.publicAccountService.subscribeOcu(
			false,
			starId,
			new DeleteStarCallback(
				this,
				handler.activity,
				true,
				"\u63d0\u793a",
				"\u6b63\u5728\u5904\u7406"
			)
		);
	}

}
