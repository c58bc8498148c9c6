/*
 * Records the picked year on the follow-up activity, then has the activity refresh its day list so
 * the days follow the new year.
 */
package com.dortefen.crm.model.house;

import com.dortefen.crm.view.PickerView;

class FirstPickerListener implements PickerView.onSelectListener {
	final FollowUpActivity activity;

	FirstPickerListener(FollowUpActivity followUpActivity) {
		activity = followUpActivity;
	} 

	@Override
	public void onSelect(String text) {
		activity.selectedYear = text;
		activity.updateDayList();
	}
}
