/*
 * Copies each value chosen in a PickerView into the activity's pickedMinute string, so the field
 * always holds the latest selection.
 */
package com.dortefen.crm.model.trackof;

import com.dortefen.crm.view.PickerView;

class CheckSettingSecondPickerListener implements PickerView.onSelectListener {

	final CheckSettingActivity activity;

	CheckSettingSecondPickerListener(CheckSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String text) {
		activity.pickedMinute = text;
	}

}
