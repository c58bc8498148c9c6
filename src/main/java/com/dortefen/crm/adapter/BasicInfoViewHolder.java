/*
 * Keeps the title and expandable cell of the basic info section row, with the adapter that built
 * it.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

import com.dortefen.crm.view.OppDetailCellView;

class BasicInfoViewHolder {
	TextView titleView;
	OppDetailCellView cell;
	final OppDetailAdapter adapter;

	BasicInfoViewHolder(OppDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
