/*
 * Handles a popup menu choice: closes the popup, stores the chosen id on the activity, and passes
 * the click to the activity's selection listener.
 */
package com.dortefen.crm.activity;

import android.view.View;

import com.dortefen.crm.widget.dialog.MenuItemClickListener;

class BaseMenuItemListener implements MenuItemClickListener {

	final BaseActivity activity;
	
	BaseMenuItemListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMenuItemClick(View v, String text, int id) {
		activity.dismissPopupWindow();
		// mSelectId is updated even when no listener is registered.
		activity.mSelectId = id;
		if (null != activity.mMenuItemSelectedListener) {
			activity.mMenuItemSelectedListener.onMenuItemSelected(v, text, id);
		}
	}

}
