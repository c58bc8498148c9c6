/*
 * Opens the task-item editor for an existing item under request code 20002. It passes the item and
 * its position so the saved item can be matched to that index.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.common.bean.circle.WBNewTaskItemPO;

class TaskItemEditClickListener implements View.OnClickListener {
	final NewMessageTaskActivity activity;
	final WBNewTaskItemPO item;
	final int index;

	TaskItemEditClickListener(NewMessageTaskActivity activity,
			WBNewTaskItemPO item, int index) {
		this.activity = activity;
		this.item = item;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				NewMessageTaskItemActivity.class);
		intent.putExtra("taskItemPO", item);
		// TaskItemSaveClickListener sends this index back only when it edits an item, so edit
		// results can be told apart from new ones.
		intent.putExtra("taskItemIndex", this.index);
		activity.startActivityForResult(intent, 20002);
	}
}
