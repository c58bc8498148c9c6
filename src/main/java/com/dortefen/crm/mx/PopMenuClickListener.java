/*
 * Shows a popup menu below an image button on tap. It posts a ShowPopMenuTask to a Handler on the
 * activity's main looper, so the show runs on a later pass of the main thread's message queue.
 */
package com.dortefen.crm.mx;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

class PopMenuClickListener implements View.OnClickListener {
	private final PopupWindow menu;

	private final ImageButton button;

	final ClientTabActivity activity;

	PopMenuClickListener(ClientTabActivity activity,
			PopupWindow menu, ImageButton button) {
		this.activity = activity;
		this.menu = menu;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		new Handler(activity.getMainLooper()).post(

		new ShowPopMenuTask(this, menu, button));

	}
}
