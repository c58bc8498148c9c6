/*
 * Acts on the first click only. It clears initial and, if any people are selected, sets the result
 * code to OK and returns that selection. Later clicks do nothing.
 */
package com.welbefen.kit.internal.circle;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class CircleAtPersonRefreshListener implements OnClickListener {
	final CircleAtPersonActivity activity;

	CircleAtPersonRefreshListener(CircleAtPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.initial) {
			activity.initial = false;
			if (!activity.selectedPeople.isEmpty()) {
				activity.resultCode = Activity.RESULT_OK;
				activity.returnSelection(activity.selectedPeople);
			}
		}
	}
}
