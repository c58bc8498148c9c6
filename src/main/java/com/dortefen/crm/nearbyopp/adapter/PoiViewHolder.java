/*
 * Caches the views of one POI row and handles taps on its three action layouts, passing them on to
 * the adapter's listener.
 */
package com.dortefen.crm.nearbyopp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.crm.R;

class PoiViewHolder implements View.OnClickListener {

	final NearbyOppMapPoiAdapter adapter;
	TextView nameView;
	TextView distanceView;
	TextView categoryView;
	TextView addressView;
	TextView viewsView;
	LinearLayout createLayout;
	LinearLayout phoneLayout;
	LinearLayout detailsLayout;
	int position;

	PoiViewHolder(NearbyOppMapPoiAdapter adapter) {
		this.adapter = adapter;
		this.position = 0;
	}

	/**
	 * The null checks let a row whose layout lacks one of these views still bind the others.
	 */
	public void bindClickListeners() {
		if (createLayout != null)
			createLayout.setOnClickListener(this);
		if (phoneLayout != null)
			phoneLayout.setOnClickListener(this);
		if (detailsLayout != null)
			detailsLayout.setOnClickListener(this);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, and a null listener drops the tap. The tapped
		// layout's id picks the action code: the create layout gives 0, the phone layout 1 and the
		// details layout 2; any other id is ignored.
		if (adapter.listener != null) {
			switch (v.getId()) {

			case R.id.nearby_opp_search_map_poi_create_layout:
				adapter.listener.onItemAction(position, 0, v);
				break;

			case R.id.nearby_opp_search_map_poi_phone_layout:
				adapter.listener.onItemAction(position, 1, v);
				break;

			case R.id.nearby_opp_search_map_poi_details_layout:
				adapter.listener.onItemAction(position, 2, v);
				break;

			default:
				break;
			}
		}
	}
}
