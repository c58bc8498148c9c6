/*
 * Records each item the left picker wheel lands on into the edit screen's selectedLeft, which is
 * read when a pick is confirmed.
 */
package com.dortefen.crm.model.house.store;

import com.dortefen.crm.view.PickerView;

class LeftPickerListener implements PickerView.onSelectListener {
	final StoreEditActivity activity;

	LeftPickerListener(StoreEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String text) {
		this.activity.selectedLeft = text;
	}
}
