/*
 * Opens a date picker seeded with the activity's current deadline text. The chosen date comes back
 * through PollDueDateSelectListener, which holds this listener to reach the activity.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

import com.welbefen.kit.DateTimePickerDialog;
import com.welbefen.kit.R.style;

class PollDueDateClickListener implements View.OnClickListener {
	final NewMessagePollActivity activity;

	PollDueDateClickListener(NewMessagePollActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DateTimePickerDialog selector = new DateTimePickerDialog(activity, style.mx_common_dialog,
				"请选择截止日期", activity.deadline, false, new PollDueDateSelectListener(this));
		selector.show();
	}
}
