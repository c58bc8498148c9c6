/*
 * Copies each value chosen in a PickerView into the activity's pickedHour string, overwriting any
 * earlier choice.
 */
package com.dortefen.crm.model.trackof;

import com.dortefen.crm.view.PickerView;

class CheckSettingFirstPickerListener implements PickerView.onSelectListener {

	final CheckSettingActivity activity;

	CheckSettingFirstPickerListener(CheckSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String text) {
		activity.pickedHour = text;
	}

}
