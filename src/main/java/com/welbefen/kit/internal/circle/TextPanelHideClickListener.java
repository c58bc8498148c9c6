/*
 * Hides the smiley panel on click when it exists and is visible. A missing or already hidden panel
 * is left alone.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;

class TextPanelHideClickListener implements View.OnClickListener {
	final NewMessageTextActivity activity;

	TextPanelHideClickListener(NewMessageTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.smileyPanel != null
				&& activity.smileyPanel.getVisibility() == View.VISIBLE) {
			activity.smileyPanel.setVisibility(View.GONE);
		}
	}
}
