/*
 * Dismisses whatever dialog it is attached to for any button index. AppClickHandler uses it as its
 * notice dialog's confirm button.
 */
package com.dortefen.crm.mx;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final AppClickHandler owner;

	DialogDismissListener(AppClickHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
