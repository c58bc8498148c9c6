/*
 * Maps the five level radio buttons to baseInfo level ids 1 through 5; for example, checking
 * radio2 stores level 3.
 */
package com.dortefen.crm.activity;

import android.widget.RadioGroup;

import com.dortefen.crm.R;

class LevelCheckListener implements RadioGroup.OnCheckedChangeListener {

	final NewFollowOppActivity activity;

	LevelCheckListener(NewFollowOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio0:
			activity.baseInfo.setLevelId(1);
			break;
		case R.id.radio1:
			activity.baseInfo.setLevelId(2);
			break;
		case R.id.radio2:
			activity.baseInfo.setLevelId(3);
			break;
		case R.id.radio3:
			activity.baseInfo.setLevelId(4);
			break;
		case R.id.radio4:
			activity.baseInfo.setLevelId(5);
			break;
		// Any other checked id, including -1 when the group is cleared, leaves the stored level
		// unchanged.
		default:
			break;
		}
	}
}
