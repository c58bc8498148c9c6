/*
 * Posted to the main-thread handler when the text runs past three lines: it labels the full-text
 * button "全文" and makes it visible.
 */
package com.welbefen.kit;

import android.view.View;

class ExpandHintRunnable implements Runnable {
	private final ExpandLayoutListener parent;

	ExpandHintRunnable(ExpandLayoutListener expandLayoutListener) {
		this.parent = expandLayoutListener;
	}

	public void run() {
		parent.owner.fullTextButton.setText("全文");
		parent.owner.fullTextButton.setVisibility(View.VISIBLE);
	}
}
