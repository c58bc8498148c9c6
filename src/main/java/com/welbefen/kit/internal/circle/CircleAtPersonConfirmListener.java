/*
 * Forwards a click to the activity's handleBack and does nothing else.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;
import android.view.View.OnClickListener;

class CircleAtPersonConfirmListener implements OnClickListener {
	final CircleAtPersonActivity activity;

	CircleAtPersonConfirmListener(CircleAtPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
}
