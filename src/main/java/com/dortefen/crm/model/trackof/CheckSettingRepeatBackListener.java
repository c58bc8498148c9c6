/*
 * Finishes the given CheckSettingRepeatActivity when the view this listener is set on is clicked.
 */
package com.dortefen.crm.model.trackof;

import android.view.View;

class CheckSettingRepeatBackListener implements View.OnClickListener {

	final CheckSettingRepeatActivity activity;

	CheckSettingRepeatBackListener(CheckSettingRepeatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
