/*
 * Callbacks for the search, route and detail actions on one opportunity's map bubble.
 */
package com.dortefen.crm.nearbyopp.view;

import com.dortefen.crm.nearbyopp.model.OppDetails;

public interface OppActionListener {

	public void onSearch(OppDetails detail);
	
	public void onRoute(OppDetails detail);
	
	public void onDetail(OppDetails detail);
}
