/*
 * Tab listener that maps the selected tab index to a GroupListType and has GroupActivity rebuild
 * its list for that type.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

import com.welbefen.kit.internal.common.view.OnTabSelectedListener;

class GroupTypeSelectListener implements OnTabSelectedListener {
	final GroupActivity activity;

	GroupTypeSelectListener(GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(View v, int index) {
		// Tab order must match the enum's declaration order, and an index past its end throws.
		GroupActivity.GroupListType listType = GroupActivity.GroupListType.values()[index];
		this.activity.listType = listType;
		this.activity.refreshGroupList();
	}
}
