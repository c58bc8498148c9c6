/*
 * Keeps the user section row's title, expandable cell and add button, whose tag 2 routes clicks to
 * the adapter's userListener.
 */
package com.dortefen.crm.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import com.dortefen.crm.view.OppDetailCellView;

class UserViewHolder {
	TextView titleView;
	OppDetailCellView cell;
	ImageButton addButton;
	final OppDetailAdapter adapter;

	UserViewHolder(OppDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
