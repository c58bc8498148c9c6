/*
 * Appends the next page of people to the activity's list and redraws it. Paging is turned back on
 * only when the page was full. A null result, an empty page or an active search stops paging.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

import java.util.List;

class CircleAtPersonLoadMoreCallback extends ToastCallBack {
	final CircleAtPersonActivity activity;

	CircleAtPersonLoadMoreCallback(CircleAtPersonActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void success(Object result) {
		activity.loadingBar.setVisibility(View.GONE);
		// results are ignored while a search is active
		if (result != null && !activity.loading) {
			List<ContactPeople> newContacts = (List<ContactPeople>) result;
			if (newContacts == null || newContacts.isEmpty()) {
				activity.loadingMore = false;
				return;
			}
			activity.peopleList.addAll(newContacts);
			activity.refreshList(false);
			// A page of exactly 15 people counts as full, so another page may follow. For example,
			// 15 results set loadingMore true, and 9 set it false.
			if (newContacts.size() == 15) {
				activity.loadingMore = true;
			} else {
				activity.loadingMore = false;
			}
		} else {
			activity.loadingMore = false;
		}
	}

	@Override
	public void failure(MXError error) {
		// On failure the current list is left as is. Paging is disabled, and the loading bar is
		// hidden after the parent's handling.
		activity.loadingMore = false;
		super.failure(error);
		activity.loadingBar.setVisibility(View.GONE);
	}

}
