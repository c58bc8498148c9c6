/*
 * Backs a mail-address autocomplete dropdown whose contacts list ContactFilter rewrites on each
 * filter pass, ending with a -1001 entry that is shown as a select-contact row. For user contacts,
 * a row shows the cached person's name and email when the user cache has that person, and the
 * contact's own name and email otherwise. The filter reads this adapter's package-private context,
 * identity id, view and list directly.
 */
package com.welbefen.kit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.view.MailAddressAutoComplete;
import com.welbefen.kit.internal.mail.entity.MailContact;

import java.util.HashMap;
import java.util.List;

public class MailContactAutoCompleteAdapter extends BaseAdapter implements
		Filterable {

	/**
	 * Created lazily by getFilter and then reused.
	 */
	private ContactFilter filter;
	/**
	 * Shared with ContactFilter, which clears and refills it in publishResults; getCount, getItem
	 * and getView read it.
	 */
	List<MailContact> contacts;
	Context context;
	/**
	 * Read once from the current identity at construction and passed to every contact search.
	 */
	int currentIdentityId;
	MailAddressAutoComplete autoCompleteView;

	public MailContactAutoCompleteAdapter(Context context,
			List<MailContact> contacts,
			MailAddressAutoComplete mailAddressAutoComplete) {
		this.context = context;
		this.contacts = contacts;
		this.autoCompleteView = mailAddressAutoComplete;
		this.currentIdentityId = UserCache.getInstance().getUserAccount()
				.getCurrentIdentity().getId();
	}

	@Override
	public int getCount() {
		return this.contacts.size();
	}

	@Override
	public Filter getFilter() {
		if (this.filter == null) {
			this.filter = new ContactFilter(this);
		}
		return this.filter;
	}

	@Override
	public Object getItem(int position) {
		return this.contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int i = this.contacts.get(position).getId();
		// Returns type 1 for the -1001 entry and 0 for contacts; a list recycles a view only into
		// rows of the same type, so the layout and holder stay matched to the row.
		return (i == -1001) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MailContactViewHolder holder;
		HashMap<String, WBPersonPO> persons = UserCache.getInstance()
				.getPersons();
		MailContact contact = this.contacts.get(position);
		if (convertView == null) {
			// The select-contact layout keeps a holder with null views, so the binding below skips
			// it.
			holder = new MailContactViewHolder();
			// The -1001 entry is the trailing "select contact" row
			if (contact.getId() == -1001) {
				convertView = View.inflate(this.context,
						R.layout.mx_mail_autocomplete_select_contact, null);
			} else {
				convertView = View.inflate(this.context,
						R.layout.mx_mail_contact_dropdown_item, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.contact_name);
				holder.addressView = (TextView) convertView
						.findViewById(R.id.contact_address);
			}
			// Both layouts get the same horizontal padding and the keyboard-hiding touch listener,
			// set once when the view is created.
			int i = this.context.getResources().getDimensionPixelSize(
					R.dimen.mx_mail_auto_contact_list_padding);
			convertView.setPadding(i, 0, i, 0);
			convertView.setTag(holder);
			convertView.setOnTouchListener(new HideKeyboardOnTouchListener(
					this));
		} else {
			holder = (MailContactViewHolder) convertView.getTag();
		}
		// Null only for the select-contact row, which has no text to bind.
		if (holder.nameView != null) {
			if ("user".equals(contact.getType())) {
				WBPersonPO person = persons
						.get(String.valueOf(contact.getUser_id()));
				if (person != null) {
					holder.nameView.setText(person
							.getName());
				} else {
					holder.nameView.setText(contact
							.getName());
				}
			} else {
				holder.nameView.setText(contact
						.getName());
			}
		}
		if (holder.addressView != null) {
			// The cache lookup is repeated here so the email follows the same person-first rule as
			// the name.
			if ("user".equals(contact.getType())) {
				WBPersonPO person = persons
						.get(String.valueOf(contact.getUser_id()));
				if (person != null) {
					holder.addressView.setText(person
							.getEmail());
				} else {
					holder.addressView
							.setText(contact.getEmail());
				}
			} else {
				holder.addressView.setText(contact
						.getEmail());
			}
		}
		return convertView;
	}

	/**
	 * Must stay 2 to match the two values that getItemViewType returns.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
