/*
 * Hosts a map fragment and a hidden client fragment in one container, and forwards outside input
 * to the map fragment: activity results, positive dialog clicks and RelationFromLibEvent posts
 * from the EventBus. The fragments are tagged so that, after recreation, onCreate looks them up
 * instead of adding them again. The bus registration in onCreate is paired with an unregister in
 * onDestroy.
 */
package com.dortefen.crm.radar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.radar.action.RelationFromLibEvent;
import com.dortefen.crm.radar.fragment.ClientAssFragment;
import com.dortefen.crm.radar.fragment.RadarMapFragment;
import com.dortefen.crm.widget.dialog.DialogButtonListener;

public class RadarMapActivity extends BaseActivity implements DialogButtonListener {

	private RadarMapFragment mapFragment;
	
	private ClientAssFragment clientAssFragment;

	/**
	 * The tags let the fragment manager return the same fragment instances when the activity is
	 * recreated from saved state.
	 */
	private static final String TAG_MAP = "radar_map_fragment";

	private static final String TAG_CLIENT_ASS = "radar_client_ass_fragment";

	private void initFragments() {
		mapFragment = new RadarMapFragment();
		clientAssFragment = new ClientAssFragment();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		fragmentTransaction.add(R.id.radar_main_layout, mapFragment, TAG_MAP);
		fragmentTransaction.add(R.id.radar_main_layout, clientAssFragment, TAG_CLIENT_ASS);

		fragmentTransaction.hide(clientAssFragment);

		fragmentTransaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the map fragment receives results; clientAssFragment gets none from here.
		mapFragment.onActivityResult(requestCode, resultCode, data);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MisApplication.getInstance().addActivity(this);
		setContentView(R.layout.wuba_act_crm_radar_main_layout);

		// On recreation the fragment manager has already restored both fragments, so adding new
		// ones would stack duplicates. Instead, the fields are refilled by tag.
		if (savedInstanceState == null) {
			initFragments();
		} else {
			FragmentManager fragmentManager = getSupportFragmentManager();
			mapFragment = (RadarMapFragment) fragmentManager.findFragmentByTag(TAG_MAP);
			clientAssFragment = (ClientAssFragment) fragmentManager.findFragmentByTag(TAG_CLIENT_ASS);
		}

		//注册吸附事件
		EventBus.getDefault().register(this,"onEventMainThread", RelationFromLibEvent.class);

		MobclickAgent.onEvent(RadarMapActivity.this, "event_58mis_crm_sign");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the bus from delivering events to a destroyed activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The name matches the method name passed to register, and the event is handed straight to the
	 * map fragment.
	 */
	public void onEventMainThread(RelationFromLibEvent relationOpp) {
		mapFragment.onEventMainResult(relationOpp);
	}

	@Override
	public void onPositiveButtonClicked(int dialogId) {
		mapFragment.onPositiveButtonClicked(dialogId);
	}
}
