/*
 * Keeps the title and expandable cell of the follow section row, with the adapter that built it.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

import com.dortefen.crm.view.OppDetailCellView;

class FollowViewHolder {
	TextView titleView;
	OppDetailCellView cell;
	final OppDetailAdapter adapter;

	FollowViewHolder(OppDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
