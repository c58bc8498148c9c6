/*
 * When the popup window is dismissed, runs the title bar's arrow animation and calls
 * hideViewBackground on the activity.
 */
package com.dortefen.crm.activity;

import android.widget.PopupWindow;

class BaseDismissListener implements PopupWindow.OnDismissListener {
	
	final BaseActivity activity;
	
	BaseDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.mTitleBar.startArrawAnim(true);
		activity.hideViewBackground(activity);
	}
	
}
