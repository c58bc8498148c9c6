package com.welbefen.kit;

import android.widget.Filter;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.mail.entity.MailContact;

import java.util.HashMap;
import java.util.List;

/**
 * Runs searches for the address field and turns a picked contact into text for it.
 */
class ContactFilter extends Filter {

	final MailContactAutoCompleteAdapter adapter;

	ContactFilter(MailContactAutoCompleteAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public CharSequence convertResultToString(Object obj) {
		MailContact mailcontact = (MailContact) obj;
		HashMap<String, WBPersonPO> hashmap = UserCache.getInstance()
				.getPersons();
		CharSequence charsequence;
		if (mailcontact.getId() != -1001) {
			StringBuilder stringbuilder = new StringBuilder();
			if ("user".equals(mailcontact.getType())) {
				WBPersonPO wbpersonpo = hashmap
						.get(String.valueOf(mailcontact.getUser_id()));
				if (wbpersonpo != null) {
					charsequence = stringbuilder.append(wbpersonpo.getName())
							.append("|").append(wbpersonpo.getEmail())
							.append("|").append(wbpersonpo.getId()).append(",")
							.toString();
				} else {
					charsequence = stringbuilder.append(mailcontact.getName())
							.append("|").append(mailcontact.getEmail())
							.append("|").append(mailcontact.getUser_id())
							.append(",").toString();
				}
			} else {
				charsequence = stringbuilder.append(mailcontact.getName())
						.append("|").append(mailcontact.getEmail()).append(",")
						.toString();
			}
		} else {
			charsequence = adapter.autoCompleteView.getText();
		}
		return charsequence;
	}

	protected android.widget.Filter.FilterResults performFiltering(
			CharSequence charsequence) {
		android.widget.Filter.FilterResults filterresults = new android.widget.Filter.FilterResults();
		LocalDataManager localdatamanager = LocalDataManager
				.getInstance(adapter.context);
		List<MailContact> list;
		// Empty input searches with a null term rather than an empty string.
		if (charsequence != null && !"".equals(charsequence))
			list = localdatamanager.searchMailContacts(adapter.currentIdentityId,
					charsequence.toString());
		else
			list = localdatamanager.searchMailContacts(adapter.currentIdentityId, null);
		// An empty or null result reports count 0 with null values, so publishResults never casts
		// a null list.
		if (list != null && !list.isEmpty()) {
			filterresults.values = list;
			filterresults.count = list.size();
		} else {
			filterresults.values = null;
			filterresults.count = 0;
		}
		return filterresults;
	}

	protected void publishResults(CharSequence charsequence,
			android.widget.Filter.FilterResults filterresults) {
		// This clears the very list passed to the adapter's constructor, so the caller's list
		// changes too.
		adapter.contacts.clear();
		if (filterresults.count > 0)
			adapter.contacts.addAll((List) filterresults.values);
		// The "select contact" row is appended even with no matches, so the drop-down always has
		// at least one row.
		MailContact contactHeader = new MailContact();
		contactHeader.setId(-1001);
		adapter.contacts.add(contactHeader);
		adapter.notifyDataSetChanged();
	}
}
