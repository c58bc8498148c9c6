/*
 * Records the value picked on the fourth picker as the follow-up activity's selected hour, without
 * refreshing any other picker.
 */
package com.dortefen.crm.model.house;

import com.dortefen.crm.view.PickerView;

class FourthPickerListener implements PickerView.onSelectListener {
	final FollowUpActivity activity;

	FourthPickerListener(FollowUpActivity followUpActivity) {
		activity = followUpActivity;
	}

	@Override
	public void onSelect(String text) {
		activity.selectedHour = text;
	}
}
