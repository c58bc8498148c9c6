/*
 * Keeps the title and expandable cell of the other info section row, with the adapter that built
 * it.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

import com.dortefen.crm.view.OppDetailCellView;

class OtherInfoViewHolder {
	TextView titleView;
	OppDetailCellView cell;
	final OppDetailAdapter adapter;

	OtherInfoViewHolder(OppDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
