/*
 * Hosts the in-charge radar screen: a main fragment and an add-opportunity menu fragment placed in
 * one container, with the menu starting hidden. Both fragments report back through onActionEvent,
 * where event type 0 shows the menu for action 0 and type 1 hides it, and the main fragment's blur
 * is switched to match. The back key does the same hide while the menu is up. Results delivered to
 * this activity are turned into an OpportunityBean and passed to OpportunityInputActivity: request
 * 1 parses a scanned vcf string, and every other request code goes through startOpportunityInput.
 * The addOppShown flag is the only record of whether the menu is visible, so it must change with
 * every show or hide.
 */
package com.dortefen.crm.radar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.OpportunityInputActivity;
import com.dortefen.crm.external.sdk.LicenseManager;
import com.dortefen.crm.radar.action.ActionEvent.OnActionEvent;
import com.dortefen.crm.radar.fragment.AddOppMethodFragment;
import com.dortefen.crm.radar.fragment.RadarMain4InChargeFragment;
import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.widget.dialog.DialogButtonListener;

public class RadarMain4InChargeActivity extends BaseActivity implements OnActionEvent, DialogButtonListener {
    private RadarMain4InChargeFragment inChargeFragment;

    private AddOppMethodFragment addOppMethodFragment;

    /**
     * Tracks whether addOppMethodFragment is currently shown, and onKeyDown reads it to choose
     * between hiding the menu and finishing. It starts false to match the hide in initFragments.
     */
    private boolean addOppShown = false;

    private void initFragments() {
        inChargeFragment = new RadarMain4InChargeFragment();
        inChargeFragment.setActionEventListener(this);

        addOppMethodFragment = new AddOppMethodFragment();
        addOppMethodFragment.setActionEventListener(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Both fragments share one container, and the menu is hidden in the same transaction that
        // adds it, so only the main fragment appears at start.
        fragmentTransaction.add(R.id.radar_main_4_in_charge_layout, inChargeFragment);
        fragmentTransaction.add(R.id.radar_main_4_in_charge_layout, addOppMethodFragment);

        fragmentTransaction.hide(addOppMethodFragment);

        fragmentTransaction.commit();
    }

    /**
     * Only action 0 is handled: the menu is shown, the main fragment is blurred behind it and the
     * menu's own animation is started. Other actions are ignored.
     */
    private void handleShowAction(int action, Object extras) {
        switch (action) {
            case 0:
                showAddOppFragment();
                inChargeFragment.setBlurEffectVisible(true);
                addOppMethodFragment.animateMenu();
                break;

            default:
                break;
        }
    }

    /**
     * Handles every result whose request code is not 1. It acts only when the returned intent
     * carries reqCode 1. It then takes the serialized OpportunityBean under "data", or a new empty
     * one if that is absent, marks it with source "1" and opens OpportunityInputActivity with it.
     * Any exception, including one from a null intent, is caught and printed, and the result is
     * then dropped.
     */
    private void startOpportunityInput(Intent data) {
        try {
            int requestCode = data.getIntExtra("reqCode", -1);
            if (requestCode == 1) {
                OpportunityBean oppData = (OpportunityBean) data.getSerializableExtra("data");
                if (oppData == null) {
                    oppData = new OpportunityBean();
                }
                oppData.setSource("1");
                Intent intent2 = new Intent(RadarMain4InChargeActivity.this, OpportunityInputActivity.class);
                intent2.putExtra("data", oppData);
                startActivity(intent2);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is cleared so that the next back press finishes the activity unless the menu is
     * shown again. Unlike showAddOppFragment, this transaction sets no animation.
     */
    private void hideAddOppFragment() {
        addOppShown = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.hide(addOppMethodFragment);

        fragmentTransaction.commit();
    }

    private void handleHideAction(int action, Object extras) {
        switch (action) {
            case 0:
                hideAddOppFragment();
                inChargeFragment.setBlurEffectVisible(false);
                break;

            default:
                break;
        }
    }

    /**
     * Sets the flag, then reveals the menu with an open transition plus custom enter and exit
     * animations.
     */
    private void showAddOppFragment() {
        addOppShown = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.setCustomAnimations(R.anim.wuba_enter_trans_y_anim, R.anim.wuba_exit_trans_y_anim);

        fragmentTransaction.show(addOppMethodFragment);
        fragmentTransaction.commit();
    }

    /**
     * Dispatches on event type: 0 goes to the show handler, 1 goes to the hide handler, and
     * anything else is ignored. For example, (0, 0) opens the menu and (1, 0) closes it.
     */
    @Override
    public void onActionEvent(int eventType, int action, Object extras) {
        switch (eventType) {
            case 0:
                handleShowAction(action, extras);
                break;

            case 1:
                handleHideAction(action, extras);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // A missing error-code extra defaults to 200, so a result without it is treated as
                // a successful scan.
                int errorCode = data.getIntExtra("error-code", 200);// 获取扫描完成时的状态码

                if (200 == errorCode) {
                    String vcfStr = data.getStringExtra("result_vcf");// 获取由vcf组成的字符串
                    // If the vcf string yields no bean, the result is dropped. Otherwise the
                    // trimmed card image path is attached, and source "2" marks this path apart
                    // from startOpportunityInput's "1".
                    OpportunityBean oppData = OpportunityBean.getOppFromVcfString(vcfStr);
                    if (oppData != null) {
                        String cardPath = data.getStringExtra("result_trimed_image");// 去掉扫描框边边后的卡片图片路径
                        oppData.setCardPath0(cardPath);
                        oppData.setSource("2");
                        Intent intent = new Intent(RadarMain4InChargeActivity.this, OpportunityInputActivity.class);
                        intent.putExtra("data", oppData);
                        startActivity(intent);
                    }
                }
             } else if (requestCode == 2) {
                 startOpportunityInput(data);
             } else {
                 startOpportunityInput(data);
             }
        }
    }

    /**
     * The layout must be set before initFragments, because the fragments are added into a
     * container inside it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wuba_act_crm_radar_main_4_in_charge);

        initFragments();

        MobclickAgent.onEvent(RadarMain4InChargeActivity.this, "event_58mis_crm_manager_home");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. With the menu up, it closes the menu and removes the blur;
        // otherwise it finishes the activity. Other keys get the default handling.
        boolean eventHandled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (addOppShown) {
                hideAddOppFragment();
                inChargeFragment.setBlurEffectVisible(false);
            } else {
                finish();
            }
            eventHandled = true;
        } else {
            eventHandled = super.onKeyDown(keyCode, event);
        }

        return eventHandled;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPositiveButtonClicked(int dialogId) {
        // Only the dialog id R.id.cancel_order_btn is acted on: it opens the URI from
        // LicenseManager.getLicense() with ACTION_VIEW. Other ids do nothing.
        switch (dialogId) {
            case R.id.cancel_order_btn:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LicenseManager.getLicense()));
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
