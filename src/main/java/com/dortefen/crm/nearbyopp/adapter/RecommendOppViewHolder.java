/*
 * Caches the five text views of one recommended-opportunity row for RecommendOppAdapter, found
 * once when the row is inflated.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.widget.TextView;

class RecommendOppViewHolder {

	final RecommendOppAdapter adapter;
	TextView nameView;
	TextView distanceView;
	TextView industryView;
	TextView libraryView;
	TextView addressView;

	RecommendOppViewHolder(RecommendOppAdapter adapter) {
		this.adapter = adapter;
	}
}
