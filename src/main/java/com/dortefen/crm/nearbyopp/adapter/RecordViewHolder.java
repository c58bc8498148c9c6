/*
 * Caches both parts of a record row for RecordAdapter: the title part with month and count, and
 * the item part with day, tag image, name, time and line.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RecordViewHolder {

	final RecordAdapter adapter;

	LinearLayout titleLayout;
	TextView monthView;
	TextView numberView;

	LinearLayout itemLayout;
	TextView dayView;
	ImageView tagImage;
	TextView nameView;
	TextView timeView;
	LinearLayout lineLayout;

	RecordViewHolder(RecordAdapter adapter) {
		this.adapter = adapter;
	}
}
