/*
 * Opens the task-item editor with no extras under request code 20001, so the task screen receives
 * a newly created item in its result.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.view.View;

class TaskAddClickListener implements View.OnClickListener {
	final NewMessageTaskActivity activity;

	TaskAddClickListener(NewMessageTaskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, NewMessageTaskItemActivity.class);
		activity.startActivityForResult(intent, 20001);
	}
}
