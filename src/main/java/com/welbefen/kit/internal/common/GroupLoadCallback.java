/*
 * Callback for the group list request. On success it appends the groups to the full and displayed
 * lists of GroupActivity and refreshes the adapter. On failure, ToastCallBack reports the error.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.GroupPO;

import java.util.ArrayList;

class GroupLoadCallback extends ToastCallBack {
	final GroupActivity activity;

	GroupLoadCallback(GroupActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void failure(MXError error) {
		super.failure(error);
		this.activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void success(Object obj) {
		// Unchecked cast: the success payload must be an ArrayList of GroupPO.
		ArrayList<GroupPO> groups = (ArrayList<GroupPO>) obj;
		this.activity.allGroups.addAll(groups);
		// displayedGroups receives all of allGroups, including any groups held before this call.
		this.activity.displayedGroups.addAll(this.activity.allGroups);
		this.activity.adapter.notifyDataSetChanged();
		// The progress bar is hidden on success as well as on failure.
		this.activity.progressBar.setVisibility(View.GONE);
	}
}
