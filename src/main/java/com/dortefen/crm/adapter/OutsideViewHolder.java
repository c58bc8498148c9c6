/*
 * Keeps the title and expandable cell of the out section row, with the adapter that built it.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

import com.dortefen.crm.view.OppDetailCellView;

class OutsideViewHolder {
	TextView titleView;
	OppDetailCellView cell;
	final OppDetailAdapter adapter;

	OutsideViewHolder(OppDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
