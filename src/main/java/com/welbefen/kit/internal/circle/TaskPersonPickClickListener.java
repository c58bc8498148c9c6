/*
 * Opens the contacts screen with contactType 1 under request code 20. The task-item activity
 * receives the picked contact as the result for that code.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.ui.contacts.MXContactsActivity;

class TaskPersonPickClickListener implements View.OnClickListener {
	final NewMessageTaskItemActivity activity;

	TaskPersonPickClickListener(NewMessageTaskItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MXContactsActivity.class);
		intent.putExtra("contactType", 1);
		activity.startActivityForResult(intent, 20);

	}
}
