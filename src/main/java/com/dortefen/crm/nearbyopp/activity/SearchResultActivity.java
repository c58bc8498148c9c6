/*
 * Hosts a SearchFragment, which it adds in onCreate, and forwards every dialog button callback to
 * it after the base class has handled it. The activity registers itself with the application and
 * in ActivityRegistry. It runs LocationHelper while in the foreground, starting it in onCreate and
 * onResume and stopping it in onPause and onDestroy. Back returns to the industry list, carrying
 * the last known position and address.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.baidu.mapapi.model.LatLng;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.nearbyopp.fragment.SearchFragment;
import com.dortefen.crm.nearbyopp.map.ActivityRegistry;
import com.dortefen.crm.nearbyopp.model.LocationObject;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.widget.dialog.DialogButtonListener;

import java.io.Serializable;

public class SearchResultActivity extends BaseActivity implements DialogButtonListener{
	
	private SearchFragment searchFragment;
	
	private void initFragment() {
		searchFragment = new SearchFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.search_result_frame_layout, searchFragment);
		transaction.commit();
	}
	

	/**
	 * Latitude and longitude are stored as strings by appending an empty string, and each call
	 * reads the helper's last known position again.
	 */
	private LocationObject buildLocation() {
		LocationObject location = new LocationObject();
		location.setLatitude(currentLatLng().latitude+"");
		location.setLongitude(currentLatLng().longitude+"");
		location.setAddress(LocationHelper.getInstance().getAddress());
		return location;
	}
	
	private LatLng currentLatLng(){
		return LocationHelper.getInstance().getLastKnownLatLng();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    MisApplication.getInstance().addActivity(this);
	    LocationHelper.getInstance().start();
	    setContentView(R.layout.wuba_act_crm_nearby_opp_search_result_layout);	  
	    initFragment();    
	    ActivityRegistry.activities.put("SearchResultActivity", this); 
	}
	

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Base handling runs first, then the fragment gets the same request code; the other five
		// button callbacks follow the same order.
		super.onPositiveButtonClicked(requestCode);
		searchFragment.onPositiveButtonClicked(requestCode);
	}


	@Override
	public void onPositiveButtonClicked(int requestCode, Serializable data) {
		super.onPositiveButtonClicked(requestCode, data);
		searchFragment.onPositiveButtonClicked(requestCode, data);
	}


	@Override
	public void onNegativeButtonClicked(int requestCode) {
		super.onNegativeButtonClicked(requestCode);
		searchFragment.onNegativeButtonClicked(requestCode);
	}


	@Override
	public void onNegativeButtonClicked(int requestCode, Serializable data) {
		super.onNegativeButtonClicked(requestCode, data);
		searchFragment.onNegativeButtonClicked(requestCode, data);
	}


	@Override
	public void onNeutralButtonClicked(int requestCode) {
		super.onNeutralButtonClicked(requestCode);
		searchFragment.onNeutralButtonClicked(requestCode);
	}


	@Override
	public void onNeutralButtonClicked(int requestCode, Serializable data) {
		super.onNeutralButtonClicked(requestCode, data);
		searchFragment.onNeutralButtonClicked(requestCode, data);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocationHelper.getInstance().stop();
	}
 
	// Back returns to the industry list with the current location
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a Back press counts, so holding the key does not start the
		// industry list again and again; returning true consumes the event after this screen
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setClass(this, IndustryListActivity.class);
			intent.putExtra("action_data_location", buildLocation());
			intent.putExtra("action_to_industry", "action_from_list");
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onPause() {
		super.onPause();
		// The started checks keep pause and resume from stopping or starting the helper twice.
		if(LocationHelper.getInstance().isStarted()){
			LocationHelper.getInstance().stop();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(!LocationHelper.getInstance().isStarted()){
			LocationHelper.getInstance().start();
		}
		
	}
}
