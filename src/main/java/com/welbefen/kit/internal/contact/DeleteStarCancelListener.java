/*
 * Negative-button handler of the delete dialog built by StarDeleteHandler. It only dismisses the
 * dialog and sends no request.
 */
package com.welbefen.kit.internal.contact;

import android.content.DialogInterface;

class DeleteStarCancelListener implements DialogInterface.OnClickListener {

	final StarDeleteHandler handler;

	DeleteStarCancelListener(StarDeleteHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
