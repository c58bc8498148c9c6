/*
 * Runnable posted by PopMenuClickListener that shows the popup menu as a drop-down below its
 * button.
 */
package com.dortefen.crm.mx;

import android.widget.ImageButton;
import android.widget.PopupWindow;

class ShowPopMenuTask implements Runnable {

	private final PopupWindow menu;

	private final ImageButton button;

	final PopMenuClickListener parentListener;

	ShowPopMenuTask(PopMenuClickListener parentListener,

	PopupWindow menu, ImageButton button) {

		this.parentListener = parentListener;

		this.menu = menu;

		this.button = button;

	}

	@Override
	public void run() {
		// The isShowing check keeps repeated taps, each posting a new task, from showing the same
		// menu twice.
		if (!menu.isShowing()) {

			menu.showAsDropDown(button);

		}

	}

}
