/*
 * Maps the follow-up mode radio buttons to the activity's followType code and object title: visit
 * sets "2" with the visit title, and train sets "3" with the train title.
 */
package com.dortefen.crm.model.house;

import android.widget.RadioGroup;

import com.dortefen.crm.R;

class FollowUpStatusListener implements RadioGroup.OnCheckedChangeListener {
	final FollowUpActivity activity;

	FollowUpStatusListener(FollowUpActivity followUpActivity) {
		activity = followUpActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id, including -1 when the group is cleared, leaves both values
		// unchanged.
		switch (checkedId) {
		case R.id.wuba_house_follow_store_way_visit:
			activity.followType = "2";
			activity.objTitleText.setText(activity.visitObjTitle);
			break;

		case R.id.wuba_house_follow_store_way_train:
			activity.followType = "3";
			activity.objTitleText.setText(activity.trainObjTitle);
			break;
		}
	}
}
