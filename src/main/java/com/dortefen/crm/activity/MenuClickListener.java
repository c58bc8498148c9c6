/*
 * On click, dims the screen behind, starts the title-bar arrow animation with false and opens the
 * menu popup at the current selection.
 */
package com.dortefen.crm.activity;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

	final NearbyOppActivity activity;

	MenuClickListener(NearbyOppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showViewBackground(activity);
		activity.titleBar.startArrawAnim(false);
		activity.showPopupWindow(activity.mSelectId, activity.mMenuList);
	}
}
