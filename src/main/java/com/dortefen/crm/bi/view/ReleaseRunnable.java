/*
 * Clears the pressed state on the list and on the pressed group view, if there is one, then
 * invalidates the list so it redraws without the highlight.
 */
package com.dortefen.crm.bi.view;

class ReleaseRunnable implements Runnable {
	final FloatingGroupExpandableListView listView;

	ReleaseRunnable(FloatingGroupExpandableListView list) {
		this.listView = list;
	}

	public void run() {
		this.listView.setPressed(false);
		if (this.listView.pressedView != null)
			this.listView.pressedView.setPressed(false);
		this.listView.invalidate();
	}
}
