/*
 * Keeps a title TextView in step with the selected circle group by writing the new group's name
 * into it on every group change. The group passed in must be non-null.
 */
package com.dortefen.crm.mx;

import android.widget.TextView;

import com.welbefen.kit.api.bean.MXCircleGroup;
import com.welbefen.kit.ui.circle.CircleManager;

class GroupChangeListener implements CircleManager.OnGroupChangeListener {

	private final TextView titleView;

	final ClientTabActivity activity;

	GroupChangeListener(ClientTabActivity activity, TextView titleView) {
		this.activity = activity;
		this.titleView = titleView;
	}

	@Override
	public void onGroupChange(MXCircleGroup group) {
		titleView.setText(group.getName());
	}
}
