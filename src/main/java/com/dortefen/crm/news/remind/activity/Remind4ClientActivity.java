/*
 * Shows a reminder screen with three tabs (release, reserve and recommend), each a fragment
 * stacked in one container, where only the checked tab's fragment is visible. onCreate binds
 * views, builds or recovers the fragments and picks the starting tab from the launch intent. It
 * then attaches listeners and requests the remind counts and stats. Replies go to the listener
 * objects held in the last three fields, which read and update this activity's dialog and title
 * state, while failed requests come back to onErrorResponse. A later push intent arriving through
 * onNewIntent switches tabs and asks the matching fragment to reload.
 */
package com.dortefen.crm.news.remind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.news.remind.fragment.Client4RecommendFragmrnt;
import com.dortefen.crm.news.remind.fragment.Client4ReleaseFragment;
import com.dortefen.crm.news.remind.fragment.Client4ReserveFragment;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;

/**
 * MARK:提醒页
 */
public class Remind4ClientActivity extends BaseActivity implements
        OnClickListener, OnCheckedChangeListener, ErrorListener {

	// MARK:View
	private ImageButton backButton;
	private RadioGroup menuRadioGroup;

	private RadioButton releaseRadioButton;
	private RadioButton reserveRadioButton;
	private RadioButton recommendRadioButton;

	// MARK:Fragments

	private Client4ReleaseFragment releaseFragment;
	private Client4ReserveFragment reserveFragment;
	private Client4RecommendFragmrnt recommendFragment;

	
	// MARK:logic vars
	private Intent currentIntent = null;
	/**
	 * Set only in initFragments, from the launch intent's "from" and "type" extras.
	 */
	private String fromSource = null;
	private String sourceType = null;

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.wuba_remind_back_btn);

		menuRadioGroup = (RadioGroup) findViewById(R.id.client_mind_radio_group);
		releaseRadioButton = (RadioButton) findViewById(R.id.client_release_rb);
		reserveRadioButton = (RadioButton) findViewById(R.id.client_reserve_rb);
		recommendRadioButton = (RadioButton) findViewById(R.id.client_recommind_rb);
	}

	/**
	 * Maps a radio button id to its tab; an unknown id leaves the current fragment as it is.
	 */
	private void selectFragment(int id) {
		switch (id) {
		case R.id.client_release_rb:
			showReleaseFragment();
			break;
		case R.id.client_reserve_rb:
			showReserveFragment();
			break;
		case R.id.client_recommind_rb:
			showRecommendFragment();
			break;
		default:
			break;
		}
	}

	/**
	 * Fragments that survive recreation are found by tag; when all three are present they are
	 * reused and nothing is added or shown, so the FragmentManager's restored state stands.
	 */
	private void initFragments() {
		FragmentManager fm = getSupportFragmentManager();
		releaseFragment = (Client4ReleaseFragment) fm.findFragmentByTag("release");
		reserveFragment = (Client4ReserveFragment) fm.findFragmentByTag("reserve");
		recommendFragment = (Client4RecommendFragmrnt) fm.findFragmentByTag("recommend");
		if (releaseFragment != null && reserveFragment != null && recommendFragment != null) {
			return;
		}

		// Otherwise three new fragments are added to the same container in one transaction, and
		// the branches below hide two of them before committing.
		releaseFragment = new Client4ReleaseFragment();
		reserveFragment = new Client4ReserveFragment();
		recommendFragment = new Client4RecommendFragmrnt();

		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.client_remind_main_layout, this.releaseFragment, "release");
		ft.add(R.id.client_remind_main_layout, this.reserveFragment, "reserve");
		ft.add(R.id.client_remind_main_layout, this.recommendFragment, "recommend");

		// 消息推送
		Intent intent = this.getIntent();
		// A launch with no "from" extra, or with a "from" value other than "push", shows the
		// release tab.
		if (intent.hasExtra("from")) {
			fromSource = intent.getStringExtra("from");
			sourceType = intent.getStringExtra("type");

			// For a push launch, "type" picks the tab: "1" the reserve tab, "2" the release tab,
			// "3" the recommend tab, anything else release. For example, type "3" checks the
			// recommend button and hides the other two fragments.
			if (fromSource.equals("push")) {
				// MARK:消息通知栏打开
				if ("1".equals(sourceType)) {
					this.reserveRadioButton.setChecked(true);
					ft.hide(releaseFragment);
					ft.hide(recommendFragment);
					ft.commit();
				} else if ("2".equals(sourceType)) {
					this.releaseRadioButton.setChecked(true);
					ft.hide(this.reserveFragment);
					ft.hide(this.recommendFragment);
					ft.commit();
				} else if ("3".equals(sourceType)) {
					this.recommendRadioButton.setChecked(true);
					ft.hide(this.reserveFragment);
					ft.hide(this.releaseFragment);
					ft.commit();
				} else {
					// MARK: 注册及其他情况默认释放
					this.releaseRadioButton.setChecked(true);
					ft.hide(this.reserveFragment);
					ft.hide(this.recommendFragment);
					ft.commit();
				}
			} else {
				this.releaseRadioButton.setChecked(true);
				ft.hide(this.reserveFragment);
				ft.hide(this.recommendFragment);
				ft.commit();
			}
		} else {
			// MARK: 其他情况默认释放
			this.releaseRadioButton.setChecked(true);
			ft.hide(this.reserveFragment);
			ft.hide(this.recommendFragment);
			ft.commit();
		}

	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this);
		this.menuRadioGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * Each show method hides the other two fragments and shows one in a single committed
	 * transaction, so one tab is visible afterward; all three fragments must already exist, which
	 * initFragments guarantees.
	 */
	private void showReleaseFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.hide(this.reserveFragment);
		ft.hide(this.recommendFragment);
		ft.show(this.releaseFragment);
		ft.commit();
	}

	private void showReserveFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.hide(this.releaseFragment);
		ft.hide(this.recommendFragment);
		ft.show(this.reserveFragment);
		ft.commit();
	}

	private void showRecommendFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.hide(this.reserveFragment);
		ft.hide(this.releaseFragment);
		ft.show(this.recommendFragment);
		ft.commit();
	}

	/**
	 * Called once from onCreate; both requests report failures to onErrorResponse, which dismisses
	 * the loading dialog shown here.
	 */
	private void loadData() {
		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.getRemindNumber(buildRemindCountParams(),
				this.remindCountListener, this);

		CrmApiRequests.getRepertoryInfoAgain(buildRemindStatsParams(),
				this.remindStatsListener, this);
	}

	/**
	 * Reads owner id, user name and token from preferences, falling back to each setting's
	 * default, and returns a new map on every call.
	 */
	private HashMap<String, String> buildRemindCountParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		String ownerId = PrefStore.getPreferences().getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue());

		String userName = PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue());

		String token = PrefStore.getPreferences().getString(
				MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue());

		params.put("ownerId", ownerId);
		params.put("userName", userName);
		params.put("token", token);
		return params;

	}

	/**
	 * Builds the same three keys as buildRemindCountParams, in a separate map for the stats
	 * request.
	 */
	private HashMap<String, String> buildRemindStatsParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		String ownerId = PrefStore.getPreferences().getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue());

		String userName = PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue());

		String token = PrefStore.getPreferences().getString(
				MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue());
		params.put("ownerId", ownerId);
		params.put("userName", userName);
		params.put("token", token);

		return params;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		// Only the tab group is handled; the id passed is the newly checked button.
		switch (group.getId()) {
		case R.id.client_mind_radio_group:
			selectFragment(id);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wuba_remind_back_btn:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MisApplication.getInstance().addActivity(this);
		setContentView(R.layout.wuba_act_crm_remind_4_client_layout);
		bindViews();
		// initFragments must follow bindViews because it checks the radio buttons, and must
		// precede bindListeners so that those checks don't trigger selectFragment.
		initFragments();
		bindListeners();
		loadData();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissLoadingDialog();
		// A business error's message is parsed as JSON; a res_code of "-1008002" is dropped
		// without reporting, while every other code, or any non-business error, goes to
		// callback.handleException.
		if (error instanceof BusinessError) {
			JSONObject json = JSON.parseObject(error.getMessage());
			String res_code = json.getString("res_code");
			if (res_code != null && res_code.equals("-1008002")) {
			} else {
				callback.handleException(error);
			}

		} else {
			callback.handleException(error);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 判断是否按了回退按键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (mTitleMenuPopu != null && mTitleMenuPopu.isShowing()) {
				dismissPopupWindow();
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * MARK:处理点击通知栏事件
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent rather than the launch one.
		this.setIntent(intent);
		currentIntent = this.getIntent();
		// Only push intents are handled; any other new intent leaves the screen unchanged. The
		// type extra maps to tabs as at launch, with anything else falling back to release.
		if ("push".equals(currentIntent.getStringExtra("from"))) {
			showLoadingDialog(R.string.loading_message, false, null);
			String mType = currentIntent.getStringExtra("type");
			if ("2".equals(mType)) {
				//客户释放页面
				showReleaseFragment();
				// With listeners bound, checking a button that was not already checked also fires
				// onCheckedChanged and selectFragment; the fragment is then told to refresh its
				// data.
				this.releaseRadioButton.setChecked(true);
				releaseFragment.refreshList();
			} else if ("1".equals(mType)) {
				//待解放客户页面
				reserveRadioButton.setChecked(true);
				showReserveFragment();
				reserveFragment.reload();
			}else if ("3".equals(mType)) {
				//推介个人客户
				showRecommendFragment();
				recommendRadioButton.setChecked(true);
				recommendFragment.reload();
			}else {
				//默认显示角客户回收页面
				showReleaseFragment();
				this.releaseRadioButton.setChecked(true);
				releaseFragment.refreshList();
			}
		}
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so these listeners
	 * exist by the time loadData passes them to the requests.
	 */
	private ResponseListener<String> remindCountListener = new RemindCountListener(
			this);
	private ResponseListener<String> remindStatsListener = new RemindStatsListener(
			this);
	private ResponseListener<String> oppDetailListener = new OppDetailListener(
			this);

}
