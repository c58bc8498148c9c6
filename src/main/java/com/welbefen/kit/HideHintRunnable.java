/*
 * Posted to the main-thread handler when the text fits in three lines: it hides the full-text
 * button.
 */
package com.welbefen.kit;

import android.view.View;

class HideHintRunnable implements Runnable {
	private final ExpandLayoutListener parent;

	HideHintRunnable(ExpandLayoutListener expandLayoutListener) {
		this.parent = expandLayoutListener;
	}

	public void run() {
		parent.owner.fullTextButton.setVisibility(View.GONE);
	}
}
