/*
 * Hosts the client radar fragment and a hidden add-opportunity panel in one container, and turns
 * scan or pick results into an opportunity input screen. Both fragments report through
 * onActionEvent: event type 0 shows the panel and blurs the client fragment, type 1 hides it and
 * removes the blur. Back closes the panel while isAddPanelShown is true and otherwise finishes.
 * onActivityResult builds an OpportunityBean from a vCard result or from a serialized extra, marks
 * its source, and starts OpportunityInputActivity; onResume starts the location helper each time.
 */
package com.dortefen.crm.radar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.OpportunityInputActivity;
import com.dortefen.crm.external.sdk.LicenseManager;
import com.dortefen.crm.radar.action.ActionEvent.OnActionEvent;
import com.dortefen.crm.radar.fragment.AddOppMethodFragment;
import com.dortefen.crm.radar.fragment.RadarMain4ClientFragment;
import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.widget.dialog.DialogButtonListener;

public class RadarMain4ClientActivity extends BaseActivity implements OnActionEvent, DialogButtonListener {
    private RadarMain4ClientFragment clientFragment;

    private AddOppMethodFragment addOppFragment;

    /**
     * Tracks whether the panel is showing; only showAddPanel and hideAddPanel set it, and
     * onKeyDown reads it.
     */
    private boolean isAddPanelShown = false;

    private void initFragments() {
        this.clientFragment = new RadarMain4ClientFragment();
        this.clientFragment.setActionListener(this);

        this.addOppFragment = new AddOppMethodFragment();
        this.addOppFragment.setActionEventListener(this);

        // Both fragments go into the same container, and the panel is hidden in the same
        // transaction, so only the client fragment is visible at first.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.radar_main_4_client_layout, this.clientFragment);
        ft.add(R.id.radar_main_4_client_layout, this.addOppFragment);
        ft.hide(this.addOppFragment);
        ft.commit();
    }

    private void onShowAddPanel(int actionType, Object arg) {
        switch (actionType) {
            // Only action type 0 has an effect; the panel is shown, the blur turned on, and the
            // menu animated, in that order.
            case 0:
                showAddPanel();

                this.clientFragment.setBlurVisible(true);
                this.addOppFragment.animateMenu();
        }
    }

    private void openInputFromIntent(Intent data) {
        try {
            // A missing "reqCode" reads as -1, so only results carrying reqCode 1 open the input
            // screen. A missing bean is replaced with an empty one, and any exception is printed
            // and ignored.
            int reqCode = data.getIntExtra("reqCode", -1);
            if (reqCode == 1) {
                OpportunityBean o = (OpportunityBean) data.getSerializableExtra("data");
                if (o == null) {
                    o = new OpportunityBean();
                }
                o.setSource("1");
                Intent it = new Intent(this, OpportunityInputActivity.class);
                it.putExtra("data", o);
                startActivity(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideAddPanel() {
        this.isAddPanelShown = false;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(this.addOppFragment);
        ft.commit();
    }

    private void onHideAddPanel(int type, Object callback) {
        switch (type) {
            case 0:
                hideAddPanel();

                this.clientFragment.setBlurVisible(false);
        }
    }

    private void showAddPanel() {
        this.isAddPanelShown = true;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(4097);
        // The enter and exit animations apply to this show; hideAddPanel sets none.
        ft.setCustomAnimations(R.anim.wuba_enter_trans_y_anim, R.anim.wuba_exit_trans_y_anim);
        ft.show(this.addOppFragment);
        ft.commit();
    }

    /**
     * Event type 0 routes to show and 1 to hide; other event types are ignored.
     */
    public void onActionEvent(int eventType, int actionType, Object arg) {
        switch (eventType) {
            case 0:
                onShowAddPanel(actionType, arg);
                break;
            case 1:
                onHideAddPanel(actionType, arg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // A missing "error-code" defaults to 200 and so counts as success. The bean is
                // parsed from the "result_vcf" string, a null result is skipped, and a parsed bean
                // gets the trimmed image path and source "2".
                int errorCode = data.getIntExtra("error-code", 200);
                    if (200 == errorCode) {
                        OpportunityBean o = OpportunityBean.getOppFromVcfString(data.getStringExtra("result_vcf"));
                        if (o != null) {
                            o.setCardPath0(data.getStringExtra("result_trimed_image"));
                            o.setSource("2");
                            Intent it = new Intent(this, OpportunityInputActivity.class);
                            it.putExtra("data", o);
                            startActivity(it);
                        }
                    }
            } else if (requestCode == 2) {
                // Request code 2 and any other code are both handled by openInputFromIntent, which
                // checks the result's own "reqCode" extra.
                openInputFromIntent(data);
            } else {
                openInputFromIntent(data);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuba_act_crm_radar_main_4_client);

        initFragments();

        // Records the home analytics event once per creation of this activity.
        MobclickAgent.onEvent(this, "event_58mis_crm_home");
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // While the panel is shown Back closes it instead of the screen.
            case KeyEvent.KEYCODE_BACK:
                if (this.isAddPanelShown) {
                    hideAddPanel();
                    this.clientFragment.setBlurVisible(false);
                } else {
                    finish();
                }

                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch(requestCode){
            // Only the cancel-order button's request code acts, opening the license string from
            // LicenseManager as a URI with a VIEW intent.
            case R.id.cancel_order_btn:
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(LicenseManager.getLicense())));
                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the location helper is started again each time the screen comes
        // back to the front.
        LocationHelper.getInstance().start();
    }
}
