/*
 * Finishes the given CheckSettingActivity when the view this listener is set on is clicked.
 */
package com.dortefen.crm.model.trackof;

import android.view.View;

class CheckSettingBackListener implements View.OnClickListener {

	final CheckSettingActivity activity;

	CheckSettingBackListener(CheckSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
