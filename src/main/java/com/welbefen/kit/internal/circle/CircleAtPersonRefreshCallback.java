/*
 * Replaces the activity's people list with the first page a refresh returns and redraws it. A null
 * or empty result clears the list and stops paging. Otherwise, as with load-more, exactly 15
 * people turn paging on and any other count turns it off.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

import java.util.List;

class CircleAtPersonRefreshCallback extends ToastCallBack {

	final CircleAtPersonActivity activity;

	CircleAtPersonRefreshCallback(CircleAtPersonActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void success(Object result) {
		activity.loadingBar.setVisibility(View.GONE);
		if (result != null) {
			List<ContactPeople> peoples = (List<ContactPeople>) result;
			if (peoples == null || peoples.isEmpty()) {
				activity.peopleList.clear();
				activity.refreshList(false);
				activity.loadingMore = false;
				return;
			}
			activity.peopleList.clear();
			activity.peopleList.addAll(peoples);
			activity.refreshList(false);
			// Jumps back to row 0 so the new first page is shown from its start rather than at the
			// old scroll position.
			activity.contactListView.setSelection(0);
			if (peoples.size() == 15) {
				activity.loadingMore = true;
			} else {
				activity.loadingMore = false;
			}
		} else {
			activity.peopleList.clear();
			activity.refreshList(false);
			activity.loadingMore = false;
		}

	}

	@Override
	public void failure(MXError error) {
		// A failed refresh keeps the previous list; it only stops paging and hides the loading
		// bar.
		activity.loadingMore = false;
		super.failure(error);
		activity.loadingBar.setVisibility(View.GONE);
	}

}
