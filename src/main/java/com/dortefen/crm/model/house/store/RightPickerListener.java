/*
 * Records each item the right picker wheel lands on into the edit screen's selectedRight, which is
 * read when a pick is confirmed.
 */
package com.dortefen.crm.model.house.store;

import com.dortefen.crm.view.PickerView;

class RightPickerListener implements PickerView.onSelectListener {
	final StoreEditActivity activity;

	RightPickerListener(StoreEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String text) {
		this.activity.selectedRight = text;
	}
}
