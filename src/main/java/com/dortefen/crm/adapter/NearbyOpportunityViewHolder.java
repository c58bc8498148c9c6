/*
 * Caches the six text views of a nearby opportunity row so NearbyOpportunityAdapter looks them up
 * only when a row is first inflated; all start null until then.
 */
package com.dortefen.crm.adapter;

import android.widget.TextView;

class NearbyOpportunityViewHolder {
	public TextView nameView;
	public TextView refreshTimeView;
	public TextView companyView;
	public TextView libraryTypeView;
	public TextView addressView;
	public TextView distanceView;

	final NearbyOpportunityAdapter owner;

	NearbyOpportunityViewHolder(NearbyOpportunityAdapter owner) {
		this.owner = owner;
		this.nameView = null;
		this.refreshTimeView = null;
		this.companyView = null;
		this.libraryTypeView = null;
		this.addressView = null;
		this.distanceView = null;
	}

}
