/*
 * Shows two tabs chosen by a radio group: a circle list and a record list, held as fragments in
 * one container and switched by hiding and showing them. The checked tab's label is white and the
 * other tab's label uses color_fc8529. On the first visit a help overlay is shown, and the back
 * key dismisses it before it ever closes the activity. onResume forwards to the circle list
 * fragment, so that fragment must be set up in onCreate first.
 */
package com.dortefen.crm.nearbyopp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.nearbyopp.callback.NearbyOppCallback;
import com.dortefen.crm.nearbyopp.fragment.MyOppCircleListFragment;
import com.dortefen.crm.nearbyopp.fragment.MyRecordListFragment;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

public class MyOppListActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, NearbyOppCallback {
    private ImageButton backButton;
    private RadioGroup checkGroup;
    private RadioButton circleRadio;
    private RadioButton recordRadio;
    private MyOppCircleListFragment circleListFragment;
    private MyRecordListFragment recordListFragment;
    /**
     * Package-visible, unlike the other views, and also used by the back-key handling below.
     */
    LinearLayout helpLayout;
    private ImageButton helpCloseButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wuba_act_crm_nearby_opp_my_opp_layout);
        bindViews();
        bindListeners();
        setupFragments();
    }

    private void bindViews() {
        helpLayout = (LinearLayout) findViewById(R.id.what_is_opp_circle_help_layout);
        helpCloseButton = (ImageButton) findViewById(R.id.what_is_opp_circle_close_btn);
        backButton = (ImageButton) findViewById(R.id.my_opp_list_back_btn);
        checkGroup = (RadioGroup) findViewById(R.id.my_opp_list_check_rg);
        circleRadio = (RadioButton) findViewById(R.id.my_opp_list_circle_rb);
        recordRadio = (RadioButton) findViewById(R.id.my_opp_list_record_rb);

        // Reads the first-visit flag, falling back to its declared default. When the flag is set
        // it is cleared at once, so the overlay appears only on the first visit.
        if (PrefStore.getPreferences().getBoolean(MisPrefSettings.FIRST_IN_OPP_CIRCLE.getId(),
                (Boolean) MisPrefSettings.FIRST_IN_OPP_CIRCLE.getDefaultValue())) {

            PrefStore.getPreferences().edit()
                    .putBoolean(MisPrefSettings.FIRST_IN_OPP_CIRCLE.getId(), false).commit();

            helpLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        checkGroup.setOnCheckedChangeListener(this);
        // The close button and the overlay's touch handling use separate listener classes, each
        // given this activity.
        helpCloseButton.setOnClickListener(new MyOppListHideClickListener(this));
        helpLayout.setOnTouchListener(new MyOppListConsumeTouchListener(this));
    }

    private void setupFragments() {
        // 初始化为显示机会圈列表
        circleRadio.setTextColor(getResources().getColor(R.color.white));
        recordRadio.setTextColor(getResources().getColor(R.color.color_fc8529));
        FragmentManager manager = getSupportFragmentManager();
        // On recreation the fragment manager brings back both tagged fragments; when both are
        // found they are reused and nothing is added. Otherwise both are created anew and added.
        circleListFragment = (MyOppCircleListFragment) manager.findFragmentByTag("OppCircleListFragment");
        recordListFragment = (MyRecordListFragment) manager.findFragmentByTag("MyRecordListFragment");
        if (circleListFragment != null && recordListFragment != null) {
            return;
        }
        circleListFragment = new MyOppCircleListFragment();
        recordListFragment = new MyRecordListFragment();

        FragmentTransaction transaction = manager.beginTransaction();

        transaction.add(R.id.my_opp_data_layout, circleListFragment, "OppCircleListFragment");
        transaction.add(R.id.my_opp_data_layout, recordListFragment, "MyRecordListFragment");
        // The record list starts hidden so the circle tab, styled as checked above, is the visible
        // one.
        transaction.hide(recordListFragment);
        transaction.commit();
    }

    private void showRecordTab() {
        // 隐藏机会圈列表显示我的自荐记录列表
        circleRadio.setTextColor(getResources().getColor(R.color.color_fc8529));
        recordRadio.setTextColor(getResources().getColor(R.color.white));
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The enter and exit animations are mirrored in showCircleTab, so switching back plays the
        // reverse effect.
        transaction.setCustomAnimations(R.anim.wuba_enter_trans_anim, R.anim.wuba_exit_scale_anim);
        transaction.hide(circleListFragment);
        transaction.show(recordListFragment);
        transaction.commit();
    }

    private void showCircleTab() {
        // 显示机会圈列表隐藏我的自荐记录列表
        circleRadio.setTextColor(getResources().getColor(R.color.white));
        recordRadio.setTextColor(getResources().getColor(R.color.color_fc8529));
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.wuba_enter_scale_anim, R.anim.wuba_exit_trans_anim);
        transaction.hide(recordListFragment);
        transaction.show(circleListFragment);
        transaction.commit();
    }

    /**
     * Part of the callback interface, but this screen takes no action on it.
     */
    @Override
    public void onAction(int target, int actionCode, Object inParams) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to one tab; any other id is ignored.
        switch (checkedId) {
            case R.id.my_opp_list_circle_rb:
                showCircleTab();
                break;
            case R.id.my_opp_list_record_rb:
                showRecordTab();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.my_opp_list_back_btn:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // The first back press while the help overlay is visible only hides it. Otherwise back
        // finishes the activity, and repeat events from a held key are consumed without action.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (helpLayout.getVisibility() == View.VISIBLE) {
                helpLayout.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // circleListFragment is always set by setupFragments during onCreate, which runs before
        // any onResume.
        circleListFragment.onHostResume();
    }
}
