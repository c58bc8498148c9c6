/*
 * Dialog button listener whose only action is to close the dialog that was clicked.
 */
package com.dortefen.crm.mx.util;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
