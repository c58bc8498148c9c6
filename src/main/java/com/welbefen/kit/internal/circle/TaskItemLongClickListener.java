/*
 * Asks for confirmation before deleting a task item. The confirm button's TaskItemDeleteListener
 * reads this object's list, item and row view, so these fields decide what gets deleted.
 * Dismissing the dialog leaves everything unchanged.
 */
package com.welbefen.kit.internal.circle;

import android.content.res.Resources;
import android.view.View;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R.string;
import com.welbefen.kit.internal.common.bean.circle.WBNewTaskItemPO;

import java.util.ArrayList;

class TaskItemLongClickListener implements View.OnLongClickListener {
	final NewMessageTaskActivity activity;
	final ArrayList items;
	final WBNewTaskItemPO item;
	final View view;

	TaskItemLongClickListener(NewMessageTaskActivity activity,
			ArrayList items, WBNewTaskItemPO item, View view) {
		this.activity = activity;
		this.items = items;
		this.item = item;
		this.view = view;
	}

	@Override
	public boolean onLongClick(View v) {
		Resources resources = activity.getResources();
		MxKitUtils.showConfirmDialog(activity, resources
				.getString(string.mx_system_tip), resources
				.getString(string.mx_ask_delete_task_option),
				new TaskItemDeleteListener(this), null, true);
		// Returning false leaves the long press unconsumed, so the framework may still go on to
		// treat it as a click.
		return false;
	}
}
