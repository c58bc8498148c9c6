/*
 * Shows the picked date and stores it both as display text and as the pending completion time.
 */
package com.welbefen.kit.internal.circle;

import com.welbefen.kit.DateUtils;
import com.welbefen.kit.DateSelectCallback;

class TaskDueDateSelectListener implements DateSelectCallback {
	final TaskDueDateClickListener owner;

	TaskDueDateSelectListener(TaskDueDateClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSelected(String result) {
		owner.activity.dateView.setText(result);
		owner.activity.displayDate = result;
		// The picked day string in yyyy年M月d日 form becomes that day's 23:59:59.
		// TaskItemSaveClickListener copies the value into the item when it is non-empty.
		owner.activity.pendingText = DateUtils.parseDateTimeWithPattern(
				"yyyy年M月d日 HH:mm:ss", result + " 23:59:59");

	}
}
