/*
 * Entry screen for nearby opportunities. On creation it registers itself with the application and
 * in ActivityRegistry under its class name, starts location updates, adds the main fragment and
 * records an analytics event. Fragments report through onAction, where target 0 brings the main
 * fragment to the front over any guide pages. The back key closes the activity.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.nearbyopp.callback.NearbyOppCallback;
import com.dortefen.crm.nearbyopp.fragment.NearbyGuidePagesFragment;
import com.dortefen.crm.nearbyopp.fragment.NearbyOppFragment;
import com.dortefen.crm.nearbyopp.map.ActivityRegistry;
import com.dortefen.crm.util.LocationHelper;

public class NearbyOppActivity extends BaseActivity implements NearbyOppCallback {

    /**
     * 附近机会主要Fragment。
     */
    private NearbyOppFragment nearbyOppFragment;

    /**
     * 新手引导Fragment。
     */
    private NearbyGuidePagesFragment guidePagesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered with the application before its content is set up.
        MisApplication.getInstance().addActivity(this);
        // Location updates begin before the layout and fragments exist.
        LocationHelper.getInstance().start();
        setContentView(R.layout.wuba_act_crm_nearby_opp_main_layout);
        setupFragments();
        // Registered under a fixed string key, so a later instance replaces the earlier entry.
        ActivityRegistry.activities.put("NearbyOppActivity", this);

        MobclickAgent.onEvent(this, "event_58mis_crm_nearby");
    }

    private void setupFragments() {
        // Added without a tag, so on recreation this method adds a fresh instance rather than
        // finding the restored one.
        nearbyOppFragment = new NearbyOppFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // 一开始只显示附近机会Fragment。
        transaction.add(R.id.nearby_opp_main_layout, nearbyOppFragment);
        transaction.commit();
    }

    @Override
    public void onAction(int target, int actionCode, Object object) {
        FragmentManager manager;
        FragmentTransaction transaction;

        // Target 0 hides the guide pages fragment if one exists and shows the main fragment; every
        // other target is ignored.
        switch (target) {
            case 0:
                manager = getSupportFragmentManager();
                transaction = manager.beginTransaction();
                if (guidePagesFragment != null) {
                    transaction.hide(guidePagesFragment);
                }
                transaction.show(nearbyOppFragment);
                transaction.commit();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The first back press finishes at once, with no page stepping. Repeat events from a held
        // key are consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
