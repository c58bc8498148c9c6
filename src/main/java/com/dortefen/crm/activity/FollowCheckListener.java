/*
 * When a theme button becomes checked, sets the opportunity name from that button's id and then
 * marks the button checked in the activity; unchecking is ignored.
 */
package com.dortefen.crm.activity;

import android.widget.CompoundButton;

class FollowCheckListener implements CompoundButton.OnCheckedChangeListener {

	final NewFollowOppActivity activity;

	FollowCheckListener(NewFollowOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.setOpportunityNameByRadio(buttonView.getId());
			activity.checkThemeRadio(buttonView.getId(), isChecked);
		}
	}
}
