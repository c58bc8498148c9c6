/*
 * Shows the pressed state: cancels the list's pending callbacks, then marks the list as pressed,
 * and the pressed group view too if there is one.
 */
package com.dortefen.crm.bi.view;

class PressRunnable implements Runnable {
	final FloatingGroupExpandableListView listView;

	PressRunnable(FloatingGroupExpandableListView list) {
		this.listView = list;
	}

	public void run() {
		this.listView.clearPendingCallbacks();
		this.listView.setPressed(true);
		if (this.listView.pressedView != null)
			this.listView.pressedView.setPressed(true);
	}
}
