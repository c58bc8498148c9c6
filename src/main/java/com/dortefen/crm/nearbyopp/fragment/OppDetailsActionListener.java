/*
 * Handles the search, route and detail actions from an opportunity details view on
 * NearbyOppFragment. Route and detail pass the opportunity's fields straight to fragment methods.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.dortefen.crm.nearbyopp.activity.IndustryListActivity;
import com.dortefen.crm.nearbyopp.model.LocationObject;
import com.dortefen.crm.nearbyopp.model.OppDetails;
import com.dortefen.crm.nearbyopp.view.OppActionListener;

class OppDetailsActionListener implements OppActionListener {

	final NearbyOppFragment fragment;

	OppDetailsActionListener(NearbyOppFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSearch(OppDetails opp) {
		// The opportunity is stored on the fragment first, so the marker path can use it later.
		fragment.selectedOpp = opp;
		// Without an address, the coordinates are parsed and shown as a marker. A null or
		// non-numeric coordinate makes parseDouble throw. With an address, IndustryListActivity
		// opens directly.
		if (TextUtils.isEmpty(opp.getOppAddr())) {
			double latitude = Double.parseDouble(opp.getLatitude());
			double longitude = Double.parseDouble(opp.getLongitude());
			LatLng latLng = new LatLng(latitude, longitude);
			fragment.showMarker(latLng);
		} else {
			LocationObject poiObject = new LocationObject();
			poiObject.setAddress(opp.getOppAddr());
			poiObject.setLatitude(opp.getLatitude());
			poiObject.setLongitude(opp.getLongitude());
			String name = opp.getOppName();
			// This uses the same prefix stripping as the geocode listener: "3.Acme" becomes
			// "Acme", and a name without a dot stays whole.
			poiObject.setCompanyName(name.substring(name.indexOf(".") + 1, name.length()));
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), IndustryListActivity.class);
			intent.putExtra("action_data_location", poiObject);
			intent.putExtra("action_to_industry", "action_from_main_map");
			fragment.startActivity(intent);
		}
	}

	@Override
	public void onRoute(OppDetails opp) {
		fragment.openMapNavi(opp.getLatitude(), opp.getLongitude());
	}

	@Override
	public void onDetail(OppDetails opp) {
		fragment.requestOppBasic(opp.getUid(), opp.getOwnerId());
	}

}
