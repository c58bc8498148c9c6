/*
 * Dismisses the attached dialog for any button index, holding a ClientTabActivity reference it
 * does not touch in onClick.
 */
package com.dortefen.crm.mx;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
	final ClientTabActivity activity;

	DialogDismissListener2(ClientTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
