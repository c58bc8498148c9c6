/*
 * Opens the thread's delete menu above the bottom bar when clicked. The menu is stored on the
 * activity, and its callback finishes the activity once the menu reports a data change.
 */
package com.welbefen.kit.internal.mail;

import android.view.Gravity;
import android.view.View;

import com.welbefen.kit.R;
import com.welbefen.kit.MailDeleteMenu;

class DeleteClickListener implements View.OnClickListener {
	final MailThreadActivity activity;

	DeleteClickListener(MailThreadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.deletePopup = new MailDeleteMenu(activity, activity.mailThread);
		activity.deletePopup.setCallback(new DeletePopupCallback(this));
		if (!activity.deletePopup.isShowing()) {
			activity.deletePopup.showAtLocation((View) activity.findViewById(R.id.bottom_bar), Gravity.BOTTOM, 0, 0);
		}
	}
}
