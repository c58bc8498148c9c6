/*
 * Reacts to the three actions offered for an opportunity on the map. Search either recenters the
 * map on the opportunity when it has no address, or opens IndustryListActivity straight away with
 * its stored address. Route hands the coordinates to an external map app. Detail either opens a
 * details screen or asks the fragment to request CRM data, chosen by the fragment's oppType.
 */
package com.dortefen.crm.nearbyopp.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.dortefen.crm.nearbyopp.activity.IndustryListActivity;
import com.dortefen.crm.nearbyopp.activity.OppBaiduDetailsActivity;
import com.dortefen.crm.nearbyopp.model.LocationObject;
import com.dortefen.crm.nearbyopp.model.OppDetails;
import com.dortefen.crm.nearbyopp.view.OppActionListener;

class PoiOppActionListener implements OppActionListener {
	
	final ShowPoiMapFragment fragment;
	
	PoiOppActionListener(ShowPoiMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSearch(OppDetails oppInfo) {
		
		// Stored on the fragment, where GeoCodeResultListener reads its coordinates and name when
		// a reverse-geocode result arrives.
		fragment.selectedOpp = oppInfo;
		if(TextUtils.isEmpty(oppInfo.getOppAddr())) {
			// Coordinates arrive as strings; a value parseDouble cannot read throws
			// NumberFormatException here.
			double latitude = Double.parseDouble(oppInfo.getLatitude());
			double longtitude = Double.parseDouble(oppInfo.getLongitude());
			LatLng latLng = new LatLng(latitude, longtitude);
			fragment.moveMapTo(latLng);
			
		} else {
			LocationObject object = new LocationObject();
			object.setAddress(oppInfo.getOppAddr());
			object.setLatitude(oppInfo.getLatitude());
			object.setLongitude(oppInfo.getLongitude());
			String name = oppInfo.getOppName();
			object.setCompanyName(name.substring(name.indexOf(".") + 1, name.length()));
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), IndustryListActivity.class);
			intent.putExtra("action_data_location", object);
			intent.putExtra("action_to_industry", "action_from_main_map");
			fragment.startActivity(intent);
			
		}
		
	}

	@Override
	public void onRoute(OppDetails oppInfo) {
		fragment.openMapApp(oppInfo.getLatitude(), oppInfo.getLongitude());
	}

	@Override
	public void onDetail(OppDetails oppInfo) {
		// Any oppType other than these two values makes a detail tap do nothing.
		if(fragment.oppType.equals("action_show_map_opp")) {
			
			Intent intent = new Intent();
			intent = new Intent(fragment.getActivity(),OppBaiduDetailsActivity.class);
			intent.putExtra("data", oppInfo.toOppDetailBean());
			intent.putExtra("hitword", fragment.keyWord.getKeyWord());
			intent.putExtra("id", oppInfo.getUid());
			fragment.startActivity(intent);
			
			
		} else if(fragment.oppType.equals("action_show_crm_opp")) {
			fragment.requestOpps(oppInfo.getUid(), oppInfo.getOwnerId());
					
		}
		
	}

}
