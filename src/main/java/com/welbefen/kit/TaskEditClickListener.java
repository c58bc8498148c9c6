/*
 * Edit-button handler that opens UpdateMessageTaskActivity with the bound message stored under
 * "message_key", started for a result with request code 1.
 */
package com.welbefen.kit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.circle.UpdateMessageTaskActivity;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

class TaskEditClickListener implements View.OnClickListener {

	private final MessagePO message;
	private final TaskMessageItem owner;

	TaskEditClickListener(TaskMessageItem taskMessageItem, MessagePO messageItem) {
		this.owner = taskMessageItem;
		this.message = messageItem;
	}

	public void onClick(View v) {
		// owner.mContext must be an Activity, because startActivityForResult is reached through a
		// cast that throws ClassCastException otherwise.
		Intent intent = new Intent(owner.mContext, UpdateMessageTaskActivity.class);
		intent.putExtra("message_key", message);
		((Activity) owner.mContext).startActivityForResult(intent, 1);
	}
}
