/*
 * Stores the picked date as the poll's deadline text, shows it, and sets the poll's end time.
 */
package com.welbefen.kit.internal.circle;

import com.welbefen.kit.DateUtils;
import com.welbefen.kit.DateSelectCallback;

class PollDueDateSelectListener implements DateSelectCallback {
	final PollDueDateClickListener owner;

	PollDueDateSelectListener(PollDueDateClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSelected(String result) {
		owner.activity.deadline = result;
		owner.activity.pollConfirm.setText(owner.activity.deadline);
		// The end time is the last second, 23:59:59, of the picked day string in yyyy年M月d日 form.
		owner.activity.endDate = DateUtils.parseDateTimeWithPattern(
				"yyyy年M月d日 HH:mm:ss", result + " 23:59:59");
	}
}
