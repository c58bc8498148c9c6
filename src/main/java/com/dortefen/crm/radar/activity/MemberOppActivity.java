/*
 * Shows members' opportunities through three fragments, tagged release, refresh and follow, that
 * share one container; release starts shown and the other two start hidden. onCreate builds the
 * title bar, wires the sort radio group and the follow button, attaches or reuses the fragments,
 * and shows a one-time guide overlay. Activity results are forwarded to whichever fragment is
 * visible. onDestroy overwrites RADAR_FILTER, the key that ExecutivesFilterActivity saves and
 * restores, so a filter chosen there does not outlive this screen.
 */
package com.dortefen.crm.radar.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.fragment.MemberFollowFragment;
import com.dortefen.crm.radar.fragment.MemberRefreshFragment;
import com.dortefen.crm.radar.fragment.MemberReleaseFragment;

import java.io.InvalidClassException;

/**
 * 成员商机查看主页
 */
public class MemberOppActivity extends BaseActivity {

    /**
     * 判断是否升序
     */
    boolean ascending = true;

    /**
     * 商机点击发布Fragment
     */
    MemberReleaseFragment releaseFragment;
    /**
     * 商机点击刷新Fragment
     */
    MemberRefreshFragment refreshFragment;
    /**
     * 商机点击跟进Fragment
     */
    MemberFollowFragment followFragment;

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        mTitleBar.setTitleText(getString(R.string.radar_member_opp));
        mTitleBar.setTitleBarBackground(getResources().getColor(R.color.white));
        mTitleBar.setBackImage(R.drawable.wuba_mis_crm_fanhui_orange);
        mTitleBar.setTitleTextColor(getResources().getColor(R.color.so_title_color));
        mTitleBar.setRightImage(R.drawable.wuba_mis_crm_shaixuan);
        // setPadding takes raw pixels, so the 19 pixel right inset looks different across screen
        // densities.
        mTitleBar.getRightBtn().setPadding(0, 0, 19, 0);
        mTitleBar.setLeftBtnListener(new MemberOppCloseListener(this));
        mTitleBar.setRightBtnListener(new MemberOppFilterClickListener(this));
    }

    /**
     * When upSelected is true, the _2 variants are shown, with open on the up arrow and stop on
     * the down arrow. When it is false, the plain icons are used with open and stop swapped
     * between the two arrows.
     */
    final void updateSortIcons(boolean upSelected) {
        if (upSelected) {
            followUpImg.setBackground(getResources().getDrawable(R.drawable.wuba_mis_crm_open_icon_2));
            followDownImg.setBackground(getResources().getDrawable(R.drawable.wuba_mis_crm_stop_icon_2));
        } else {
            followUpImg.setBackground(getResources().getDrawable(R.drawable.wuba_mis_crm_stop_icon));
            followDownImg.setBackground(getResources().getDrawable(R.drawable.wuba_mis_crm_open_icon));
        }
    }

    private RadioGroup sortGroup;
    private RadioButton releaseRadio, refreshRadio;
    RadioButton followRadio;
    private ImageView followUpImg, followDownImg;
    private FrameLayout container;

    private void initViews() {
        sortGroup = (RadioGroup) findViewById(R.id.radar_member_opp_group);
        releaseRadio = (RadioButton) findViewById(R.id.radar_relese_time_radio);
        refreshRadio = (RadioButton) findViewById(R.id.radar_refresh_time_radio);
        followRadio = (RadioButton) findViewById(R.id.radar_follow_time_radio);
        followUpImg = (ImageView) findViewById(R.id.radar_follow_time_up_img);
        followDownImg = (ImageView) findViewById(R.id.radar_follow_time_down_img);
        container = (FrameLayout) findViewById(R.id.wuba_radar_member_opp_container);

        // The group listener fires only when the checked button changes.
        sortGroup.setOnCheckedChangeListener(new TimeRadioGroupListener(this));

        // The extra click listener lets a tap on the already-checked follow button reach
        // MemberOppFilterToggleListener, which the group listener would not report.
        followRadio.setOnClickListener(new MemberOppFilterToggleListener(this));

    }

    /**
     * 显示成员商机界面引导页
     */
    private void showGuidePage() {
        // 显示首次进成员商机管理界面指导页
        if (PrefStore.getPreferences().getBoolean(
                MisPrefSettings.SHOW_MEMBER_OPP_GUIDE_PAGE.getId(),
                (Boolean) MisPrefSettings.SHOW_MEMBER_OPP_GUIDE_PAGE
                        .getDefaultValue())) {
            // The flag is cleared right after the overlay is shown, so it appears only on the
            // first visit. If saving fails, the exception is swallowed and the overlay shows again
            // next time.
            final View guidePage = findViewById(R.id.guide_page);
            guidePage.setBackgroundResource(R.drawable.wuba_mis_crm_zhuguan_yindao);
            guidePage.setVisibility(View.VISIBLE);
            guidePage.setOnClickListener(new HideViewClickListener(this, guidePage));
            try {
                PrefStore.saveSetting(MisPrefSettings.SHOW_MEMBER_OPP_GUIDE_PAGE, false, true);
            } catch (InvalidClassException e) {

            }

        }
    }

    /**
     * These are platform android.app fragment types, unlike the support manager used by
     * FenBuMapActivity, so the three fragment classes must be platform fragments.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // After recreation the manager restores fragments by tag. Only when all three are found
        // are they reused; otherwise a new set of three is created and added.
        releaseFragment = (MemberReleaseFragment) fragmentManager.findFragmentByTag("release");
        refreshFragment = (MemberRefreshFragment) fragmentManager.findFragmentByTag("refresh");
        followFragment = (MemberFollowFragment) fragmentManager.findFragmentByTag("follow");
        if (releaseFragment != null && refreshFragment != null && followFragment != null) {
            return;
        }
        releaseFragment = new MemberReleaseFragment();
        refreshFragment = new MemberRefreshFragment();
        followFragment = new MemberFollowFragment();

        // All three are added to the same container, and show or hide picks the visible one, so a
        // hidden fragment keeps its state instead of being replaced.
        fragmentTransaction.add(container.getId(), releaseFragment, "release");
        fragmentTransaction.add(container.getId(), refreshFragment, "refresh");
        fragmentTransaction.add(container.getId(), followFragment, "follow");
        fragmentTransaction.show(releaseFragment);
        fragmentTransaction.hide(refreshFragment);
        fragmentTransaction.hide(followFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isVisible() is false for hidden fragments, so normally only the current one receives the
        // result. The three fields are non-null because initFragments runs in onCreate.
        if (releaseFragment.isVisible()) {
            releaseFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (refreshFragment.isVisible()) {
            refreshFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (followFragment.isVisible()) {
            followFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRMContentView(R.layout.wuba_act_radar_member_opp);
        initTitleBar();
        // initViews must run before initFragments, because the fragments are added using
        // container's id.
        initViews();
        initFragments();
        showGuidePage();
        MobclickAgent.onEvent(this, "event_58mis_crm_manager_memberlib");
    }

    /**
     * 销毁筛选条件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stores an empty string rather than removing the key; a save failure is only printed, and
        // the old filter then remains stored.
        try {
            PrefStore.saveSetting(MisPrefSettings.RADAR_FILTER, "", true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
    }
}
