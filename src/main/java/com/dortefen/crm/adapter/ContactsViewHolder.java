/*
 * Keeps the contacts section row's title, expandable cell and add button, whose tag 1 routes
 * clicks to the adapter's addListener.
 */
package com.dortefen.crm.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import com.dortefen.crm.view.OppDetailCellView;

class ContactsViewHolder {
	TextView titleView;
	OppDetailCellView cell;
	ImageButton addButton;
	final OppDetailAdapter adapter;

	ContactsViewHolder(OppDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
