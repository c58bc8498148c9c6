/*
 * Closes the task-item editor without calling setResult, so the task screen receives a cancelled
 * result.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class TaskItemCancelClickListener implements View.OnClickListener {
	final NewMessageTaskItemActivity activity;

	TaskItemCancelClickListener(NewMessageTaskItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
