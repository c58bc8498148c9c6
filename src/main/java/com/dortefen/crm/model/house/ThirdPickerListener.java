/*
 * Records the value picked on the third picker as the follow-up activity's selected day; unlike
 * year and month, this triggers no refresh.
 */
package com.dortefen.crm.model.house;

import com.dortefen.crm.view.PickerView;

class ThirdPickerListener implements PickerView.onSelectListener {
	final FollowUpActivity activity;

	ThirdPickerListener(FollowUpActivity followUpActivity) {
		activity = followUpActivity;
	}

	@Override
	public void onSelect(String text) {
		activity.selectedDay = text;
	}
}
