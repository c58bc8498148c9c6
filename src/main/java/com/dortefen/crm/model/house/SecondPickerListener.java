/*
 * Records the picked month on the follow-up activity, then has the activity refresh its day list
 * so the days follow the new month.
 */
package com.dortefen.crm.model.house;

import com.dortefen.crm.view.PickerView;

class SecondPickerListener implements PickerView.onSelectListener {
	final FollowUpActivity activity;

	SecondPickerListener(FollowUpActivity followUpActivity) {
		activity = followUpActivity;
	}

	@Override
	public void onSelect(String text) {
		activity.selectedMonth = text;
		activity.updateDayList();
	}
}
