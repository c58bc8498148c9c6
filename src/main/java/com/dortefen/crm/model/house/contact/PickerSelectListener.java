/*
 * Records the picker's latest value in selectedValue; confirmPickerSelection later resolves it
 * against the loaded options.
 */
package com.dortefen.crm.model.house.contact;

import com.dortefen.crm.view.PickerView.onSelectListener;

class PickerSelectListener implements onSelectListener {
	final ContactNewActivity activity;

	PickerSelectListener(ContactNewActivity ca) {
		activity = ca;
	}

	@Override
	public void onSelect(String selected) {
		activity.selectedValue = selected;
	}

}
