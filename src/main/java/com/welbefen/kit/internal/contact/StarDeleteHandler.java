/*
 * Turns a message with what 0 into a delete confirmation dialog for a starred account. Confirm
 * starts the server request, and cancel just closes the dialog. Other what values are ignored.
 */
package com.welbefen.kit.internal.contact;

import android.os.Handler;
import android.os.Message;

import com.welbefen.kit.R;

class StarDeleteHandler extends Handler {

	final ContactPublicGridActivity activity;

	StarDeleteHandler(ContactPublicGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: {
				// msg.obj must be a String of decimal digits, e.g. "42" gives starId 42. Another
				// type fails the cast, and non-numeric text throws NumberFormatException.
				int starId = Integer.parseInt((String) msg.obj);
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
				builder.setMessage(
					R.string.mx_ask_delete_star
				);
				builder.setPositiveButton(
					R.string.mx_ok,
					new DeleteStarConfirmListener(this, starId)
				);
				builder.setNegativeButton(
					R.string.mx_cancel,
					new DeleteStarCancelListener(this)
				);
				builder.create().show();
				break;
			}
		}
	}

}
