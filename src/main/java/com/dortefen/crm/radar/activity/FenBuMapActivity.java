/*
 * Hosts a SellerFenBuMapFragment in radar_fenbu_layout, registers itself with the application's
 * activity list and logs an analytics event on each creation.
 */
package com.dortefen.crm.radar.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.radar.fragment.SellerFenBuMapFragment;

public class FenBuMapActivity extends BaseActivity {

    private SellerFenBuMapFragment mapFragment;

    private void addMapFragment() {
        // Reusing the restored instance keeps mapFragment pointing at the fragment that is
        // actually on screen, instead of placing a second map in the same container.
        if (getSupportFragmentManager().findFragmentById(R.id.radar_fenbu_layout) instanceof SellerFenBuMapFragment) {
            mapFragment = (SellerFenBuMapFragment) getSupportFragmentManager().findFragmentById(R.id.radar_fenbu_layout);
            return;
        }
        mapFragment = new SellerFenBuMapFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Added only in onCreate, and only when no map fragment was restored into the layout.
        ft.add(R.id.radar_fenbu_layout, mapFragment);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MisApplication.getInstance().addActivity(this);
        setContentView(R.layout.wuba_act_crm_radar_fenbu_layout);

        addMapFragment();
        MobclickAgent.onEvent(this, "event_58mis_crm_manager_membermap");
    }

}
