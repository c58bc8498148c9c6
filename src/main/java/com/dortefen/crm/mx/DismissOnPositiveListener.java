/*
 * Dismisses the dialog only when the pressed button index is -1, the value of
 * DialogInterface.BUTTON_POSITIVE. Other indexes fall to the empty default branch.
 */
package com.dortefen.crm.mx;

import android.content.DialogInterface;

class DismissOnPositiveListener implements DialogInterface.OnClickListener {
	final ClientTabActivity activity;

	DismissOnPositiveListener(ClientTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case -1:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
