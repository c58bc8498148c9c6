package com.dortefen.crm.bi.view;

/**
 * Told when the arc menu's control is touched, with whether its items are now open.
 */
public interface MenuCallback {
	void onMenuTouched(boolean open);
}
