/*
 * Shows three chart fragments for one org in a swipeable ViewPager and sets the title from
 * keywords in the org name. onCreate reads the BiBaseInfo extra, then initViews finds the views
 * and sets the title, then setupViewPager builds the pages. Both steps skip their org-dependent
 * work when the extra is absent. Page changes go to a BiViewPagerPageListener built on this
 * activity.
 */
package com.dortefen.crm.activity.bi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.bi.fragment.BarFragment;
import com.dortefen.crm.activity.bi.fragment.MutilBarFragment;
import com.dortefen.crm.activity.bi.fragment.MutilLineFrament;
import com.dortefen.crm.adapter.BIViewPagerAdapter;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.model.bi.BiBaseInfo;
import com.dortefen.crm.view.MisTitleBar;

import java.util.ArrayList;

/**
 * Shows three chart fragments in a ViewPager: multi-line chart, bar chart and multi-bar chart.
 */
public class BIViewPagerActivity extends BaseActivity{
	private ViewPager viewPager;

	View dotView1,dotView2,dotView3;
	MisTitleBar titleBar;

	BiBaseInfo baseInfo;
	int pageIndex = 0 ;
	/**
	 * All three fragments share one Bundle, which holds the org under the same key the intent
	 * used. Pages run line chart, bar, multi-bar, and the pager starts on the line chart. With
	 * three pages, an offscreen limit of 3 keeps every fragment alive while swiping. When baseInfo
	 * is null, no adapter is set.
	 */
	private void setupViewPager() {
		Bundle bundle2 = new Bundle();
		if (baseInfo!=null) {
			bundle2.putSerializable("action_to_bi_viewpager_baseinfo", baseInfo);
			ArrayList<Fragment> list = new ArrayList<Fragment>();
			BarFragment barFragment = new BarFragment();
			MutilBarFragment mutilBarFragment = new MutilBarFragment(); 
			MutilLineFrament mutilLineFrament = new MutilLineFrament();
			barFragment.setArguments(bundle2);
			mutilBarFragment.setArguments(bundle2);
			mutilLineFrament.setArguments(bundle2);
			list.add(mutilLineFrament);
			list.add(barFragment);
			list.add(mutilBarFragment);
			BIViewPagerAdapter fpAdapter = new BIViewPagerAdapter(getSupportFragmentManager(),list);
			viewPager.setAdapter(fpAdapter);
			viewPager.setOnPageChangeListener(new BiViewPagerPageListener(this));
			viewPager.setCurrentItem(0);
			viewPager.setOffscreenPageLimit(3);
		}
	}
	private void initViews() {

		viewPager = (ViewPager)findViewById(R.id.viewpager);
		dotView1 = findViewById(R.id.dot_view_1);
		dotView2 = findViewById(R.id.dot_view_2);
		dotView3 = findViewById(R.id.dot_view_3);
		
		// Keywords are checked in order and the first match wins. An org name that matches none
		// leaves the title unchanged.
		if (baseInfo!=null) {
			if (baseInfo.getOrgName().contains("黄页") ) {
				titleBar.setTitleText("黄页业绩趋势");
			}else if (baseInfo.getOrgName().contains("招聘") ) {
				titleBar.setTitleText("招聘业绩趋势");
			}else if (baseInfo.getOrgName().contains("房产") ) {
				titleBar.setTitleText("房产业绩趋势");
			}else if (baseInfo.getOrgName().contains("汽车") ) {
				titleBar.setTitleText("汽车业绩趋势");
			}
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		titleBar = getTitleBar();
		titleBar.setLeftBtnListener(new BiViewPagerCloseListener(this));
		titleBar.setRightBtnListener(new BiViewPagerOpenPieListener(this));
		titleBar.setRightLayoutVisiable(false);
		// The content view must be set before initViews looks up views. initViews must run before
		// setupViewPager, because it assigns viewPager.
		setCRMContentView(R.layout.wuba_act_bi_viewpager);
		Intent intent= getIntent();
		baseInfo = (BiBaseInfo) intent.getSerializableExtra("action_to_bi_viewpager_baseinfo");
		initViews();
		setupViewPager();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Skipping super leaves view and fragment state out of outState. On recreation no saved
	 * fragments are restored, and the pager is rebuilt from the intent.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//suppress savedinstanceState
	}
	
	 
}
