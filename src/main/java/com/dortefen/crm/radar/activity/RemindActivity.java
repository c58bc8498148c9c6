/*
 * Shows two reminder fragments, tagged release and newAdd, in one container, with the release one
 * visible at start. A RadioGroup change listener built with this activity is attached. The title
 * bar is hidden in favour of custom left and right buttons: left closes the screen, and right
 * opens ExecutivesFilterActivity, whose result is handed to whichever fragment is visible. A badge
 * shows when the launching intent carries a non-zero countNewAdd, and the saved radar filter is
 * cleared on destroy.
 */
package com.dortefen.crm.radar.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.fragment.RemindNewaddFragment;
import com.dortefen.crm.radar.fragment.RemindRelaseFragment;

import java.io.InvalidClassException;

public class RemindActivity extends BaseActivity implements View.OnClickListener {

	private ImageView leftButton;

	private RadioGroup remindGroup;

	private ImageView rightButton;

	private RelativeLayout leftLayout;

	private RelativeLayout rightLayout;

	ImageView newAddCountView;

	private FrameLayout remindContainer;

	/**
	 * Uses the platform android.app fragment classes, not the support classes used by the other
	 * activities shown here.
	 */
	FragmentManager fragmentManager;

	FragmentTransaction fragmentTransaction;

	RemindRelaseFragment releaseFragment;

	RemindNewaddFragment newAddFragment;

	private int newAddCount;

	private void initViews() {
		mTitleBar.setVisibility(View.GONE);
		leftButton = (ImageView) findViewById(R.id.radar_left_but);
		remindGroup = (RadioGroup) findViewById(R.id.radar_remind_group);
		rightButton = (ImageView) findViewById(R.id.radar_right_but);
		leftLayout = (RelativeLayout) findViewById(R.id.radar_left_layout);
		rightLayout = (RelativeLayout) findViewById(R.id.radar_right_layout);
		newAddCountView = (ImageView) findViewById(R.id.radar_remind_newadd_remind_count);

		leftButton.setOnClickListener(this);
		remindGroup
				.setOnCheckedChangeListener(new RemindCheckedListener(this));
		rightButton.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
	}

	private void initFragments() {
		remindContainer = (FrameLayout) findViewById(R.id.wuba_radar_remind_container);
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		releaseFragment = (RemindRelaseFragment) fragmentManager.findFragmentByTag("release");
		newAddFragment = (RemindNewaddFragment) fragmentManager.findFragmentByTag("newAdd");
		// If both tagged fragments already exist, as after recreation, they are reused and nothing
		// new is added.
		if (releaseFragment != null && newAddFragment != null) {
			return;
		}

		releaseFragment = new RemindRelaseFragment();
		newAddFragment = new RemindNewaddFragment();

		fragmentTransaction.add(remindContainer.getId(), releaseFragment, "release");
		fragmentTransaction.add(remindContainer.getId(), newAddFragment, "newAdd");
		// The release fragment starts visible and the newAdd fragment starts hidden.
		fragmentTransaction.show(releaseFragment);
		fragmentTransaction.hide(newAddFragment);

		fragmentTransaction.commit();
	}

	/**
	 * Reads the count from the launching intent, defaulting to 0. Any non-zero value, even a
	 * negative one, shows the badge; zero makes it INVISIBLE, so it keeps its layout space.
	 */
	private void updateCountBadge() {
		newAddCount = getIntent().getIntExtra("countNewAdd", 0);
		if (newAddCount != 0) {
			newAddCountView.setVisibility(View.VISIBLE);
		} else {
			newAddCountView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each fragment gets the result only while it is visible, so a hidden fragment never sees
		// it.
		if (releaseFragment.isVisible()) {
			releaseFragment.onActivityResult(requestCode, resultCode, data);
		}
		if (newAddFragment.isVisible()) {
			newAddFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radar_left_layout:
		case R.id.radar_left_but:
			finish();
			break;
		case R.id.radar_right_layout:
		case R.id.radar_right_but:
			MobclickAgent.onEvent(RemindActivity.this, "event_58mis_crm_manager_remind_filter");
			// Uses request code 0, and the filter result comes back through onActivityResult.
			startActivityForResult(new Intent(this, ExecutivesFilterActivity.class), 0);
			break;

		default:
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRMContentView(R.layout.wuba_act_radar_remind_opp);
		// initViews must come before updateCountBadge, which uses the badge view that initViews
		// looks up.
		initViews();
		initFragments();
		updateCountBadge();

		MobclickAgent.onEvent(RemindActivity.this, "event_58mis_crm_manager_remind");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Resets RADAR_FILTER to an empty string, so a filter does not carry over to the next
			// visit. An InvalidClassException from saving is only printed.
			PrefStore.saveSetting(MisPrefSettings.RADAR_FILTER, "", true);
		} catch (InvalidClassException e) {
			e.printStackTrace();
		}
	}
}
