/*
 * Handles back on the circle home screen by sending the whole task to the background instead of
 * finishing the activity. It returns true to report the back press as handled.
 */
package com.dortefen.crm.mx;

import android.content.Context;

import com.welbefen.kit.ui.circle.CircleManager;

class HomeBackListener implements CircleManager.HomeScreenBackListener {
	final ClientTabActivity activity;

	HomeBackListener(ClientTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onBack(Context context) {
		activity.moveTaskToBack(true);
		return true;
	}
}
