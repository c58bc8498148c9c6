package com.dortefen.crm.nearbyopp.fragment;

import com.dortefen.crm.nearbyopp.model.OppDetails;

/**
 * The buttons of an opportunity's map bubble: search around it, route to it, open its detail.
 */
public interface OppActionListener {

	void onSearch(OppDetails oppInfo);

	void onRoute(OppDetails oppInfo);

	void onDetail(OppDetails oppInfo);
}
