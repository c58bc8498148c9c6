/*
 * Opens a date picker seeded with the item's display date and keeps it in the activity's selector
 * field. The picked value returns through TaskDueDateSelectListener, which reaches the activity
 * through this listener.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

import com.welbefen.kit.DateTimePickerDialog;
import com.welbefen.kit.R.style;

class TaskDueDateClickListener implements View.OnClickListener {
	final NewMessageTaskItemActivity activity;

	TaskDueDateClickListener(NewMessageTaskItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selector = new DateTimePickerDialog(activity, style.mx_common_dialog,
				"请选择完成日期", activity.displayDate, false, new TaskDueDateSelectListener(this));
		activity.selector.show();
	}
}
