/*
 * Hosts the follow and protect fragments as children in one FrameLayout, with a radio group whose
 * check listener switches between them. At the start follow is shown and protect is hidden.
 * Existing children are found by tag before new ones are made, so re-creating this view does not
 * add them twice. Activity results are passed on to whichever child is currently visible.
 */
package com.dortefen.crm.radar.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;

/**
 * 释放雷达，为跟进和保护雷达的container
 */
public class RemindRelaseFragment extends Fragment {

    private RadioGroup radioGroup;

    private FrameLayout container;

    FragmentManager fragmentManager;

    /**
     * Used only for the first setup; each transaction can be committed only once.
     */
    FragmentTransaction transaction;

    RemindFollowFragment followFragment;

    RemindProtectFragment protectFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.wuba_frag_radar_remind_release, null);
        initViews(mainView);
        setupFragments();
        return mainView;
    }

    /**
     * Needs initViews to have run first, since the children are added into the container found
     * there.
     */
    private void setupFragments() {
        fragmentManager = getChildFragmentManager();
        transaction = fragmentManager.beginTransaction();

        // Tags match those used by add below, so children the child manager already holds are
        // reused instead of duplicated.
        followFragment = (RemindFollowFragment) fragmentManager.findFragmentByTag("remind_follow");
        protectFragment = (RemindProtectFragment) fragmentManager.findFragmentByTag("remind_protect");

        if (followFragment == null) {
            followFragment = new RemindFollowFragment();
            transaction.add(container.getId(), followFragment, "remind_follow");
        }
        if (protectFragment == null) {
            protectFragment = new RemindProtectFragment();
            transaction.add(container.getId(), protectFragment, "remind_protect");
        }
        // The initial state always shows follow and hides protect, even when both were found by
        // tag.
        transaction.show(followFragment);
        transaction.hide(protectFragment);
        transaction.commit();
    }

    private void initViews(View mainView) {
        radioGroup = (RadioGroup) mainView.findViewById(R.id.radar_member_opp_group);
        container = (FrameLayout) mainView.findViewById(R.id.wuba_radar_remind_release_container);
        // The check listener receives this fragment so it can switch the visible child.
        radioGroup.setOnCheckedChangeListener(new RemindReleaseTabCheckListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 将结果转发给当前可见的子Fragment
        super.onActivityResult(requestCode, resultCode, data);
        // A result is forwarded only to a visible child while this fragment is also visible, so
        // the hidden tab never handles it.
        if (followFragment.isVisible() && isVisible()) {
            followFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (protectFragment.isVisible() && isVisible()) {
            protectFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end tracking under this class name, paired with onPageStart in onResume.
        MobclickAgent.onPageEnd("RemindRelaseFragment");

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RemindRelaseFragment");
    }

}
