package com.welbefen.kit.internal.contact;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.internal.common.bean.contact.ContactPeople;

/**
 * Opens the detail of the tapped name-search result through the activity's openDetail.
 */
class NameSearchItemClickListener implements AdapterView.OnItemClickListener {

	final ContactQueryByNameActivity activity;

	NameSearchItemClickListener(ContactQueryByNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes straight into activity.contacts, so the list must show that collection
		// in the same order with no header rows.
		activity.openDetail((ContactPeople) activity.contacts.get(position));
	}

}
