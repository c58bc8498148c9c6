package com.welbefen.kit.ui.appcenter;

import android.view.View;
import android.widget.AdapterView;

class MXAppCenterView$2 implements AdapterView.OnItemLongClickListener {
	final MXAppCenterView appCenterView;

	MXAppCenterView$2(final MXAppCenterView appCenterView) {
		this.appCenterView = appCenterView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		// Returning false leaves the long press unconsumed so the grid can still handle it.
		this.appCenterView.switchViewStateToEdit(position);
		return false;
	}
}
