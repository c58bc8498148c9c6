/*
 * Handles a search response. It appends results to the activity's groupContacts and shows the
 * empty view only if that list is still empty. It then redraws the list in search mode and
 * re-enables the search button.
 */
package com.welbefen.kit.internal.circle;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.contact.IContact;

import java.util.List;

class CircleAtPersonSearchCallback extends ToastCallBack {

	final CircleAtPersonSearchListener owner;

	CircleAtPersonSearchCallback(CircleAtPersonSearchListener owner,
			Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void success(Object result) {
		owner.activity.loadingBar.setVisibility(View.GONE);
		List<IContact> searchResultList = (List<IContact>) result;
		if (searchResultList != null && !searchResultList.isEmpty()) {
			// The search listener clears groupContacts before each request, so this list holds
			// only the current search's results.
			owner.activity.groupContacts.addAll(searchResultList);
		}
		if (owner.activity.groupContacts.isEmpty()) {
			owner.activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			owner.activity.emptyView.setVisibility(View.GONE);
		}
		owner.activity.refreshList(true);
		owner.activity.searchButton.setEnabled(true);
	}

	@Override
	public void failure(MXError error) {
		// Failure only hides the loading bar after the parent's handling; the search button is
		// re-enabled only on success.
		super.failure(error);
		owner.activity.loadingBar.setVisibility(View.GONE);
	}

}
