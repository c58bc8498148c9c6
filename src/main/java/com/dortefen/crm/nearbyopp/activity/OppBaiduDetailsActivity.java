/*
 * Shows the detail of one opportunity in a single fragment. The fragment is created and added
 * first, then the launching intent's keyword, id and serialized detail bean are handed to it and
 * its detail request is started. Every dialog button callback is passed on to the fragment, and
 * back closes the activity.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.nearbyopp.bean.OppDetailBean;
import com.dortefen.crm.nearbyopp.fragment.PoiDetailFragment;
import com.dortefen.crm.widget.dialog.DialogButtonListener;

import java.io.Serializable;

public class OppBaiduDetailsActivity extends BaseActivity implements DialogButtonListener {

    private PoiDetailFragment poiDetailFragment;
    private OppDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuba_act_crm_nearby_opp_details_layout);
        // The order matters: handleIntent calls methods on poiDetailFragment, which is only
        // assigned here.
        addPoiFragment();
        handleIntent(getIntent());
    }

    private void addPoiFragment() {
        poiDetailFragment = new PoiDetailFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.nearby_opp_details_layout, poiDetailFragment, "PoiDetailFragment");
        // The transaction goes on the back stack, but onKeyDown finishes on back, so the stack is
        // never popped by that key.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Missing extras leave the hit word, id or bean null, and they are passed to the fragment as
     * null.
     */
    public void handleIntent(Intent intent) {
        String hitWord = intent.getStringExtra("hitword");
        String oppId = intent.getStringExtra("id");
        detailBean = (OppDetailBean) intent.getSerializableExtra("data");

        // The context is set on the instance before the detail request is made, so the request
        // sees these values.
        poiDetailFragment.setOppContext(detailBean, oppId, hitWord);
        poiDetailFragment.requestOppDetail();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onNegativeButtonClicked(int id) {
        // Each dialog callback runs the base class handling first, then forwards the same id, and
        // any payload, to the detail fragment.
        super.onNegativeButtonClicked(id);
        poiDetailFragment.onNegativeButtonClicked(id);
    }

    @Override
    public void onNegativeButtonClicked(int id, Serializable serializable) {
        super.onNegativeButtonClicked(id, serializable);
        poiDetailFragment.onNegativeButtonClicked(id, serializable);
    }

    @Override
    public void onNeutralButtonClicked(int id) {
        super.onNeutralButtonClicked(id);
        poiDetailFragment.onNeutralButtonClicked(id);
    }

    @Override
    public void onNeutralButtonClicked(int id, Serializable serializable) {
        super.onNeutralButtonClicked(id, serializable);
        poiDetailFragment.onNeutralButtonClicked(id, serializable);
    }

    @Override
    public void onPositiveButtonClicked(int id) {
        super.onPositiveButtonClicked(id);
        poiDetailFragment.onPositiveButtonClicked(id);
    }

    @Override
    public void onPositiveButtonClicked(int id, Serializable serializable) {
        super.onPositiveButtonClicked(id, serializable);
        poiDetailFragment.onPositiveButtonClicked(id, serializable);
    }
}
