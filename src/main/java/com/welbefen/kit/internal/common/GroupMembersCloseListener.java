/*
 * Click handler that finishes the GroupMembersActivity it holds, whichever view is clicked.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class GroupMembersCloseListener implements View.OnClickListener {
	final GroupMembersActivity activity;

	GroupMembersCloseListener(GroupMembersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
