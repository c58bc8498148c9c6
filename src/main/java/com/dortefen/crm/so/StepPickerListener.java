/*
 * Stores each picker selection in the activity's presetValue, where the step screen's confirm
 * action reads it.
 */
package com.dortefen.crm.so;

import com.dortefen.crm.view.PickerView;

class StepPickerListener implements PickerView.onSelectListener {
	final SoStepActivity activity;
	StepPickerListener(SoStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String text) {
        this.activity.presetValue = text;
	}
}
