/*
 * Applies a name-search result to ContactQueryByNameActivity. It hides the first-load spinner,
 * appends rows, toggles the empty view and refreshes the list. The right button is re-enabled on
 * both outcomes.
 */
package com.welbefen.kit.internal.contact;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

import java.util.List;

class NameSearchCallback extends ToastCallBack {

	final ContactQueryByNameActivity activity;

	NameSearchCallback(ContactQueryByNameActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void failure(MXError error) {
		super.failure(error);
		// Re-enabled after failure so the search can be retried.
		activity.rightButton.setEnabled(true);
	}

	@Override
	public void success(Object data) {
		activity.firstLoading.setVisibility(View.GONE);
		List<ContactPeople> list = (List<ContactPeople>) data;
		// Rows are appended, not replaced. The no-data view checks the whole list, so earlier rows
		// keep it hidden even when this result is empty.
		activity.contacts.addAll(list);
		if (activity.contacts.isEmpty()) {
			activity.noDataView.setVisibility(View.VISIBLE);
		} else {
			activity.noDataView.setVisibility(View.GONE);
		}
		activity.refreshAdapter();
		activity.rightButton.setEnabled(true);
	}

}
