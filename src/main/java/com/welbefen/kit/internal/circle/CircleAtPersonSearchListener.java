/*
 * Starts a contact search for the trimmed input text and ignores blank input. Before asking the
 * loader with the group id and a count of 30, it disables the button, clears old results and shows
 * the loading bar.
 */
package com.welbefen.kit.internal.circle;

import android.view.View;
import android.view.View.OnClickListener;

class CircleAtPersonSearchListener implements OnClickListener {
	final CircleAtPersonActivity activity;

	CircleAtPersonSearchListener(CircleAtPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.searchInput.getText().toString() == null
				|| "".equals(activity.searchInput.getText().toString().trim())) {
			return;
		}

		activity.searchButton.setEnabled(false);
		// While loading is true, load-more results are dropped and the scroll listener stops
		// paging. Clearing the search resets it.
		activity.loading = true;
		activity.groupContacts.clear();
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.contactLoader.autocompleteContactsByQuery(activity.groupId, 30,
				activity.searchInput.getText().toString().trim(),
				new CircleAtPersonSearchCallback(this, activity));

	}
}
