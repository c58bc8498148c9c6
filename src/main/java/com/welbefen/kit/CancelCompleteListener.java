/*
 * Negative-button handler for the task completion dialog: it only dismisses the dialog and leaves
 * the task item and its check box as they are.
 */
package com.welbefen.kit;

import android.content.DialogInterface;

class CancelCompleteListener implements DialogInterface.OnClickListener {
	private final TaskCheckClickListener parent;

	CancelCompleteListener(TaskCheckClickListener taskCheckClickListener) {
		this.parent = taskCheckClickListener;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
