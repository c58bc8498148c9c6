package com.dortefen.crm.mx;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.dortefen.crm.mx.widget.CircleTopRightPopMenu;

/**
 * Posts to the main looper so the menu is shown after the current click finishes.
 */
class PopMenuClickListener implements View.OnClickListener {
	private final CircleTopRightPopMenu menu;

	private final ImageButton button;

	final ClientTabActivity activity;

	PopMenuClickListener(ClientTabActivity activity,
			CircleTopRightPopMenu menu, ImageButton button) {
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
