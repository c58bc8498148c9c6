/*
 * Finishes the topic detail activity on click.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;
import android.view.View.OnClickListener;

class TopicsDetailCloseListener implements OnClickListener {
	final TopicsDetailActivity activity;

	TopicsDetailCloseListener(TopicsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
