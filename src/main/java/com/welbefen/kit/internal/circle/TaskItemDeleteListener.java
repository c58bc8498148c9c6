/*
 * Runs when deletion of a task item is confirmed. It drops the item from the shared list and its
 * row from the layout, passes the shorter list to refreshTasks, then closes the dialog.
 */
package com.welbefen.kit.internal.circle;

import android.content.DialogInterface;

class TaskItemDeleteListener implements DialogInterface.OnClickListener {
	final TaskItemLongClickListener owner;

	TaskItemDeleteListener(TaskItemLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.items.remove(owner.item);
		owner.activity.optionsLayout.removeView(owner.view);
		owner.activity.refreshTasks(owner.items);
		dialog.dismiss();
	}
}
