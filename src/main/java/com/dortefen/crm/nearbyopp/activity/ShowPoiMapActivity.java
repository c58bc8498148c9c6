/*
 * Shows search results on a map by adding a ShowPoiMapFragment, under a header whose search button
 * shows the keyword passed as the "action_data_key_word" extra. onCreate starts location updates,
 * then readKeyWord looks up the three header buttons, so it must run after setContentView and
 * before bindListeners. Back and the list button both finish the screen, while the search button
 * opens the industry list with the current location and leaves this screen open.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.baidu.mapapi.model.LatLng;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.nearbyopp.fragment.ShowPoiMapFragment;
import com.dortefen.crm.nearbyopp.map.ActivityRegistry;
import com.dortefen.crm.nearbyopp.model.KeyWordObject;
import com.dortefen.crm.nearbyopp.model.LocationObject;
import com.dortefen.crm.util.LocationHelper;

public class ShowPoiMapActivity extends BaseActivity  implements View.OnClickListener{
	
	private ImageButton backBtn,toListBtn;
	private Button searchBtn;
	private ShowPoiMapFragment mapFragment;
	
	private void readKeyWord() {
		Intent intent = getIntent();
		KeyWordObject keyWord =(KeyWordObject) intent.getParcelableExtra("action_data_key_word");
		backBtn = (ImageButton)findViewById(R.id.search_result_back_btn);
		searchBtn = (Button)findViewById(R.id.search_result_search_btn);
		toListBtn = (ImageButton)findViewById(R.id.search_result_to_list_btn);
		// The intent must carry the keyword extra, since keyWord is used without a null check; an
		// empty keyword leaves the button's layout text in place.
		if (!TextUtils.isEmpty(keyWord.getKeyWord())) {
			searchBtn.setText(keyWord.getKeyWord());
		}
	}
	
	private void bindListeners() {
		backBtn.setOnClickListener(this);
		toListBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
	}
	
	private void addMapFragment() {
		mapFragment = new ShowPoiMapFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.search_result_frame_layout, mapFragment);
		transaction.commit();
	}
	
	private LatLng currentLatLng(){
		return LocationHelper.getInstance().getLastKnownLatLng();
	}
	
	/**
	 * Builds the location handed to the industry list from the helper's last known position and
	 * address, with the coordinates turned into strings.
	 */
	private LocationObject buildLocation() {
		LocationObject location = new LocationObject();
		location.setLatitude(currentLatLng().latitude+"");
		location.setLongitude(currentLatLng().longitude+"");
		location.setAddress(LocationHelper.getInstance().getAddress());
		return location;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_result_back_btn:
				finish();
				break;
			// Going to the list just finishes this map screen, the same as Back.
			case R.id.search_result_to_list_btn:
				finish();
				break;
			case R.id.search_result_search_btn:
				Intent intent = new Intent();
				intent.setClass(this, IndustryListActivity.class);
				intent.putExtra("action_data_location", buildLocation());
				// Unlike Back in SearchResultActivity, this keeps the map screen beneath the
				// industry list and marks the source as "action_from_map".
				intent.putExtra("action_to_industry", "action_from_map");
				startActivity(intent);
				break;
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MisApplication.getInstance().addActivity(this);
		LocationHelper.getInstance().start();
		setContentView(R.layout.wuba_act_crm_nearby_opp_show_poi_map_layout);
		
		readKeyWord();
		bindListeners();
		addMapFragment();
		ActivityRegistry.activities.put("ShowPoiMapActivity", this);
	}


}
