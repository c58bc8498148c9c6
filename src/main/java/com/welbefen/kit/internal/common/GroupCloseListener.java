/*
 * Click handler that finishes the GroupActivity passed to its constructor.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

class GroupCloseListener implements View.OnClickListener {
	final GroupActivity activity;

	GroupCloseListener(GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
