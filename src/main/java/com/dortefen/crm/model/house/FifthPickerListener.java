/*
 * Records the value picked on the fifth picker as the follow-up activity's selected minute, and
 * refreshes nothing else.
 */
package com.dortefen.crm.model.house;

import com.dortefen.crm.view.PickerView;

class FifthPickerListener implements PickerView.onSelectListener {
	final FollowUpActivity activity;

	FifthPickerListener(FollowUpActivity followUpActivity) {
		activity = followUpActivity;
	}

	@Override
	public void onSelect(String text) {
		activity.selectedMinute = text;
	}
}
