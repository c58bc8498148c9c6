/*
 * Opens the share popup below the web screen's share button, with webHelper as the handler that
 * receives the chosen action. Each run creates a new popup and stores it in progressPopup,
 * replacing the activity's reference to any earlier one.
 */
package com.welbefen.kit.internal.im;

import com.welbefen.kit.SharePopupWindow;

class WebViewMenuShower implements Runnable {
	WebViewMenuClickListener listener;

	WebViewMenuShower(WebViewMenuClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.activity.progressPopup = new SharePopupWindow(
				listener.activity);
		listener.activity.progressPopup
				.setHandler(listener.activity.webHelper);
		if (!listener.activity.progressPopup.isShowing()) {
			listener.activity.progressPopup
					.showAsDropDown(listener.activity.rightButton);
		}
	}
}
