/*
 * Forwards a click to the activity's submit method and does nothing else.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;
import android.view.View.OnClickListener;

class UpdateMessageActionClickListener implements OnClickListener {
	final UpdateMessageActionActivity activity;

	UpdateMessageActionClickListener(UpdateMessageActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}

}
