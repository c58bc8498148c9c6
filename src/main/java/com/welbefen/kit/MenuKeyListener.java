/*
 * Closes the popup when the menu key arrives while the popup shows. The key-down dismisses it, so
 * the following key-up finds it hidden and goes unhandled.
 */
package com.welbefen.kit;

import android.view.KeyEvent;
import android.view.View;

class MenuKeyListener implements View.OnKeyListener {

	MenuKeyListener(CallMenuPopup callMenuPopup) {
		this.popup = callMenuPopup;
	}

	final CallMenuPopup popup;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_MENU && popup.isShowing()) {
			popup.dismiss();
			handled = true;
		}
		return handled;
	}

}
