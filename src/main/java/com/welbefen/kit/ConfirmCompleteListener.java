/*
 * Positive-button handler for the completion dialog that TaskCheckClickListener shows: it ticks
 * the box, sends the update with true through TaskMessageItem.updateTaskStatus, then dismisses the
 * dialog.
 */
package com.welbefen.kit;

import android.content.DialogInterface;

class ConfirmCompleteListener implements DialogInterface.OnClickListener {
	private final TaskCheckClickListener parent;

	ConfirmCompleteListener(TaskCheckClickListener taskCheckClickListener) {
		this.parent = taskCheckClickListener;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		parent.checkBox.setChecked(true);
		parent.owner.updateTaskStatus(parent.owner.currentMessage.getMessageItemPO().getTaskVO().getApi_url(), parent.item, true);
		dialogInterface.dismiss();
	}
}
