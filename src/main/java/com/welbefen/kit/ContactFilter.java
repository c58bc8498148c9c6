/*
 * Filters mail contacts for the autocomplete adapter. performFiltering searches the local data
 * manager by the adapter's identity id and the typed text. publishResults then clears and refills
 * the adapter's shared contacts list, appends a -1001 entry and notifies the list.
 * convertResultToString turns a chosen row into the text that is put into the field.
 */
package com.welbefen.kit;

import android.widget.Filter;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.mail.entity.MailContact;

import java.util.HashMap;
import java.util.List;

class ContactFilter extends Filter {

	final MailContactAutoCompleteAdapter adapter;

	ContactFilter(MailContactAutoCompleteAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * User contacts become "name|email|id,", taken from the cached person when one exists; for
	 * example, a person Ann with id 7 gives "Ann|" plus her email plus "|7,". Other contact types
	 * give "name|email," with no id.
	 */
	public CharSequence convertResultToString(Object resultValue) {
		MailContact contact = (MailContact) resultValue;
		HashMap<String, WBPersonPO> persons = UserCache.getInstance()
				.getPersons();
		CharSequence text;
		if (contact.getId() != -1001) {
			StringBuilder sb = new StringBuilder();
			if ("user".equals(contact.getType())) {
				WBPersonPO person = persons
						.get(String.valueOf(contact.getUser_id()));
				if (person != null) {
					text = sb.append(person.getName())
							.append("|").append(person.getEmail())
							.append("|").append(person.getId()).append(",")
							.toString();
				} else {
					text = sb.append(contact.getName())
							.append("|").append(contact.getEmail())
							.append("|").append(contact.getUser_id())
							.append(",").toString();
				}
			} else {
				text = sb.append(contact.getName())
						.append("|").append(contact.getEmail()).append(",")
						.toString();
			}
		} else {
			// Choosing the -1001 entry keeps the field's current text as it is.
			text = adapter.autoCompleteView.getText();
		}
		return text;
	}

	protected android.widget.Filter.FilterResults performFiltering(
			CharSequence constraint) {
		android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();
		LocalDataManager dataManager = LocalDataManager
				.getInstance(adapter.context);
		List<MailContact> list;
		// A null constraint or an empty String constraint searches with null text instead of a
		// search string.
		if (constraint != null && !"".equals(constraint))
			list = dataManager.searchMailContacts(adapter.currentIdentityId,
					constraint.toString());
		else
			list = dataManager.searchMailContacts(adapter.currentIdentityId, null);
		// A null or empty search result is reported as a count of 0 with null values, so
		// publishResults adds no contacts.
		if (list != null && !list.isEmpty()) {
			results.values = list;
			results.count = list.size();
		} else {
			results.values = null;
			results.count = 0;
		}
		return results;
	}

	protected void publishResults(CharSequence constraint,
			android.widget.Filter.FilterResults results) {
		adapter.contacts.clear();
		if (results.count > 0)
			adapter.contacts.addAll((List) results.values);
		// This entry is appended on every publish, so after filtering the list holds at least this
		// trailing row, even when nothing matched.
		MailContact contactHeader = new MailContact();
		contactHeader.setId(-1001);
		adapter.contacts.add(contactHeader);
		adapter.notifyDataSetChanged();
	}
}
