/*
 * On click, empties the search box, disables the search button and clears the activity's loading
 * flag, which paging checks before loading more.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;
import android.view.View.OnClickListener;

class CircleAtPersonClearSearchListener implements OnClickListener {
	final CircleAtPersonActivity activity;

	CircleAtPersonClearSearchListener(CircleAtPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchInput.setText("");
		activity.searchButton.setEnabled(false);
		activity.loading = false;
	}
}
