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

/**
 * Adapter for the mail address drop-down. Its list is cleared and refilled by ContactFilter, and
 * always ends with a -1001 "select contact" row after filtering.
 */
public class MailContactAutoCompleteAdapter extends BaseAdapter implements
		Filterable {

	private ContactFilter filter;
	List<MailContact> contacts;
	Context context;
	int currentIdentityId;
	MailAddressAutoComplete autoCompleteView;

	public MailContactAutoCompleteAdapter(Context paramContext,
			List<MailContact> paramList,
			MailAddressAutoComplete mailAddressAutoComplete) {
		this.context = paramContext;
		this.contacts = paramList;
		this.autoCompleteView = mailAddressAutoComplete;
		// Read once here, so later searches keep using the identity that was current when the
		// adapter was built.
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
			// Created lazily and kept, so every call hands the widget the same filter instance.
			this.filter = new ContactFilter(this);
		}
		return this.filter;
	}

	@Override
	public Object getItem(int paramInt) {
		return this.contacts.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public int getItemViewType(int paramInt) {
		int i = this.contacts.get(paramInt).getId();
		return (i == -1001) ? 1 : 0;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		MailContactViewHolder localContactViewHolder;
		HashMap<String, WBPersonPO> localHashMap = UserCache.getInstance()
				.getPersons();
		MailContact localMailContact = this.contacts.get(paramInt);
		// A recycled view always matches this row's type, so the holder from its tag fits the
		// layout.
		if (paramView == null) {
			localContactViewHolder = new MailContactViewHolder();
			// The -1001 entry is the trailing "select contact" row
			if (localMailContact.getId() == -1001) {
				paramView = View.inflate(this.context,
						R.layout.mx_mail_autocomplete_select_contact, null);
			} else {
				paramView = View.inflate(this.context,
						R.layout.mx_mail_contact_dropdown_item, null);
				// Only ordinary contacts get text views. The -1001 holder keeps both fields null,
				// and the null checks below skip it.
				localContactViewHolder.nameView = (TextView) paramView
						.findViewById(R.id.contact_name);
				localContactViewHolder.addressView = (TextView) paramView
						.findViewById(R.id.contact_address);
			}
			int i = this.context.getResources().getDimensionPixelSize(
					R.dimen.mx_mail_auto_contact_list_padding);
			paramView.setPadding(i, 0, i, 0);
			paramView.setTag(localContactViewHolder);
			// Touching any row hides the soft keyboard of the address field.
			paramView.setOnTouchListener(new HideKeyboardOnTouchListener(
					this));
		} else {
			localContactViewHolder = (MailContactViewHolder) paramView.getTag();
		}
		if (localContactViewHolder.nameView != null) {
			// For "user" contacts the cached person wins over the stored name. The contact's own
			// name is used when the cache has no entry.
			if ("user".equals(localMailContact.getType())) {
				WBPersonPO localWBPersonPO2 = localHashMap
						.get(String.valueOf(localMailContact.getUser_id()));
				if (localWBPersonPO2 != null) {
					localContactViewHolder.nameView.setText(localWBPersonPO2
							.getName());
				} else {
					localContactViewHolder.nameView.setText(localMailContact
							.getName());
				}
			} else {
				localContactViewHolder.nameView.setText(localMailContact
						.getName());
			}
		}
		if (localContactViewHolder.addressView != null) {
			if ("user".equals(localMailContact.getType())) {
				WBPersonPO localWBPersonPO1 = localHashMap
						.get(String.valueOf(localMailContact.getUser_id()));
				if (localWBPersonPO1 != null) {
					localContactViewHolder.addressView.setText(localWBPersonPO1
							.getEmail());
				} else {
					localContactViewHolder.addressView
							.setText(localMailContact.getEmail());
				}
			} else {
				localContactViewHolder.addressView.setText(localMailContact
						.getEmail());
			}
		}
		return paramView;
	}

	@Override
	public int getViewTypeCount() {
		// Two types: ordinary contacts (0) and the -1001 row (1).
		return 2;
	}
}
