/*
 * Flips the activity's smiley panel between shown and hidden, and skips a null panel. Any state
 * other than GONE, INVISIBLE included, counts as shown and becomes GONE.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class TextPanelToggleTask implements Runnable {

	final TextPanelToggleClickListener owner;

	TextPanelToggleTask(TextPanelToggleClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.activity.smileyPanel != null) {
			if (owner.activity.smileyPanel.getVisibility() == View.GONE) {
				owner.activity.smileyPanel.setVisibility(View.VISIBLE);
			} else {
				owner.activity.smileyPanel.setVisibility(View.GONE);
			}
		}
	}
}
