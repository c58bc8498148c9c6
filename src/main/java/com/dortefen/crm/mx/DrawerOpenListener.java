/*
 * Opens the ClientTabActivity drawer from the start edge. It then refreshes the sliding menu with
 * the current MXAPI user, so the menu shows up-to-date user data each time.
 */
package com.dortefen.crm.mx;

import android.view.Gravity;
import android.view.View;

import com.welbefen.kit.api.MXAPI;
import com.welbefen.kit.api.bean.MXCurrentUser;

class DrawerOpenListener implements View.OnClickListener

{
	final ClientTabActivity activity;

	DrawerOpenListener(ClientTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.drawerLayout.openDrawer(Gravity.START);
		// The null check lets the drawer open even when the activity has no sliding menu set.
		if (activity.slidingMenu != null) {
			MXCurrentUser user = MXAPI.getInstance(activity).currentUser();
			activity.slidingMenu.updateUser(user);
		}
	}
}
