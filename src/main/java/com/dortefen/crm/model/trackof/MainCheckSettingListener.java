/*
 * On click, starts CheckSettingActivity from the main activity with an explicit intent that
 * carries no extras, without finishing the main activity.
 */
package com.dortefen.crm.model.trackof;

import android.content.Intent;
import android.view.View;

class MainCheckSettingListener implements View.OnClickListener {

	final MainActivity activity;

	MainCheckSettingListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity,
				CheckSettingActivity.class);
		activity.startActivity(intent);
	}

}
