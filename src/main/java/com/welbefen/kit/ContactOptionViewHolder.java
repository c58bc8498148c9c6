package com.welbefen.kit;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views for both contact layouts; departmentView and selectIcon stay null for option rows.
 */
class ContactOptionViewHolder {

	ImageView avatar;
	TextView nameView;
	TextView departmentView;
	ImageView selectIcon;
	final ContactAdapter2 adapter;

	ContactOptionViewHolder(ContactAdapter2 adapter) {
		this.adapter = adapter;
	}
}
