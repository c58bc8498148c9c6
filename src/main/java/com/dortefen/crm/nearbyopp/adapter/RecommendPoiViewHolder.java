/*
 * Caches the name and distance views of one recommended POI row for RecommendPoiAdapter.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.widget.TextView;

class RecommendPoiViewHolder {

	final RecommendPoiAdapter adapter;
	TextView nameView;
	TextView distanceView;

	RecommendPoiViewHolder(RecommendPoiAdapter adapter) {
		this.adapter = adapter;
	}
}
