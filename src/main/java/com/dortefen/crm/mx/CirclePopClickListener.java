/*
 * Shows the circle pop-up anchored below the tapped view, using the pop-up that CircleManager
 * supplies.
 */
package com.dortefen.crm.mx;

import android.view.View;

import com.welbefen.kit.api.bean.CirclePopCenter;
import com.welbefen.kit.ui.circle.CircleManager;

class CirclePopClickListener implements View.OnClickListener {
	final ClientTabActivity activity;
	
	private final CircleManager circleManager;

	CirclePopClickListener(ClientTabActivity activity, CircleManager circlemanager) {
		this.activity = activity;
		this.circleManager = circlemanager;
	}

	@Override
	public void onClick(View view) {
		CirclePopCenter center = circleManager.getCirclePopCenter();
		// The isShowing check means a second tap while the pop-up is open does nothing, rather
		// than showing it again.
		if (!center.isShowing()) {
			center.showAsDropDown(view);
		}
	}

}
