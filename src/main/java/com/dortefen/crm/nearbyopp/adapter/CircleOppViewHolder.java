/*
 * Caches the three text views of one circle row, so CircleOppAdapter looks them up only when it
 * inflates the row.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.widget.TextView;

class CircleOppViewHolder {

	final CircleOppAdapter adapter;
	TextView nameView;
	TextView addressView;
	TextView distanceView;

	CircleOppViewHolder(CircleOppAdapter adapter) {
		this.adapter = adapter;
	}
}
