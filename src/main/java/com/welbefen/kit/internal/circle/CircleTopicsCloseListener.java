/*
 * Closes the topics list activity on click, without setting a result.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;
import android.view.View.OnClickListener;

class CircleTopicsCloseListener implements OnClickListener {
	final CircleTopicsListActivity activity;

	CircleTopicsCloseListener(CircleTopicsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
