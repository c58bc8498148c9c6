/*
 * Click handler on one check item's box. An item already stored as done is reopened at once.
 * Marking an item done first asks for confirmation in a dialog whose buttons are
 * ConfirmCompleteListener and CancelCompleteListener. The item, checkBox and owner fields are
 * package-visible so that the confirm handler can reach them.
 */
package com.welbefen.kit;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.welbefen.kit.internal.common.bean.circle.WBTaskItemPO;

class TaskCheckClickListener implements View.OnClickListener {

	final WBTaskItemPO item;
	final CheckBox checkBox;
	final TaskMessageItem owner;

	TaskCheckClickListener(TaskMessageItem taskMessageItem, WBTaskItemPO task, CheckBox checkBox) {
		this.owner = taskMessageItem;
		this.item = task;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		// This branches on the item's stored flag, which changes only when CompleteTaskCallback
		// succeeds.
		if (item.isChecked()) {
			// Cancel completed task
			checkBox.setChecked(false);
			owner.updateTaskStatus(owner.currentMessage.getMessageItemPO().getTaskVO().getApi_url(), item, false);
		} else {
			// Completed task
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.mContext);
			builder.setTitle("提示");
			builder.setMessage(R.string.mx_work_circle_task_complete_alert);
			builder.setPositiveButton(R.string.mx_ok, new ConfirmCompleteListener(this));

			builder.setNegativeButton(R.string.mx_cancel, new CancelCompleteListener(this));

			AlertDialog dialog = builder.create();
			dialog.setCancelable(true);
			dialog.show();
		}

	}

}
