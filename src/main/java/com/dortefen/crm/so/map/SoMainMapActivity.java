/*
 * Hosts a place search over the Baidu POI service with two pages, a list and a map, that share one
 * SearchState. Setup order matters: initData creates the state and the search client,
 * initFragments hands the state to both pages, and addFragments adds both pages with the map
 * hidden. The pages call back through PageCallback to switch page, submit a keyword search within
 * the stored city, or pick a place. Results arrive in onGetPoiResult, which cleans the list into
 * the shared state and tells both pages to refresh. A chosen place goes back to the caller as an
 * OpportunityBean in the result intent.
 */
package com.dortefen.crm.so.map;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.receiver.MapSDKReceiver;
import com.dortefen.crm.so.bean.OpportunityBean;
import com.dortefen.crm.so.callback.PageCallback;
import com.dortefen.crm.util.LocationCallback;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.widget.dialog.LoadingDialog;

import java.util.ArrayList;

public class SoMainMapActivity extends BaseActivity implements View.OnClickListener, OnGetPoiSearchResultListener, LocationCallback, PageCallback{
	public LinearLayout mapLayout = null;
	private FragmentManager fragmentManager;
	private SoListFragment listFragment;
	private SoMapFragment mapFragment;
	private View indexLayout;
	private FragmentTransaction transaction;
	private View mapContainer;
	private SearchState searchState;
	private PoiSearch poiSearch;
	LoadingDialog loadingDialog;
	/**
	 * Receives message 17 eight seconds after each showLoadingDialog call.
	 */
	private Handler handler = new MainMapHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
		initFragments();
		addFragments(getIntent());
	}
	
	/**
	 * 添加fgm
	 */
	private void addFragments(Intent intent) {
		// Both pages go into the same container. The list is shown first and the map is added
		// hidden, so later page switches only toggle visibility.
		transaction = fragmentManager.beginTransaction();
		transaction.add(mapContainer.getId(), listFragment);
		transaction.add(mapContainer.getId(), mapFragment);
		transaction.hide(mapFragment);
		transaction.commit();
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		setContentView(R.layout.wuba_act_so_fragment_base);
		mapContainer = findViewById(R.id.wuba_so_base_map_container);
	}
	
	/**
	 * Builds the shared state. The centre comes from the last known location and the search city
	 * from the saved local name. It also starts location updates, which later arrive in
	 * onLocationReceived.
	 */
	private void initData() {
		registerMapReceiver();
        LocationHelper.getInstance().start();
		LocationHelper.getInstance().setCallback(this);
        poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		searchState = new SearchState();
		searchState.centerLatLng = LocationHelper.getInstance().getLastKnownLatLng();
		String name = PrefStore.getPreferences().getString(MisPrefSettings.LOCAL_NAME.getId(), (String) MisPrefSettings.LOCAL_NAME.getDefaultValue());
		if(!TextUtils.isEmpty(name)){
			searchState.keyword = name;
		}
		// This falls back to the default city string only when the preference gave nothing.
		// keyword holds the city used by every search, not the typed text.
		if(searchState.keyword == null) {
			searchState.keyword =  getResources().getString(R.string.so_map_default_city);
		}
	}
	
	private void initFragments() {
		fragmentManager = getSupportFragmentManager();
		listFragment = new SoListFragment();
		listFragment.setPageCallback(this);
		listFragment.setListener(searchState);
		mapFragment = new SoMapFragment();
		mapFragment.setPageCallback(this);
		mapFragment.setSearchHandler(searchState);
	}
	
	private void registerMapReceiver() {
		IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        MapSDKReceiver mReceiver = new MapSDKReceiver();
        registerReceiver(mReceiver, iFilter);
	}
	
	private void hideSoftInput3() {
		// getCurrentFocus can be null when no view has focus. The catch swallows that and any
		// other failure, so a search still goes ahead.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				//强制隐藏键盘
				imm.hideSoftInputFromWindow(SoMainMapActivity.this
						.getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void cancel() {
		dismissLoadingDialog();
		// With no back stack entry the activity finishes. Otherwise only the last fragment
		// transaction is undone.
		if(fragmentManager.getBackStackEntryCount() == 0){
			finish();
		} else {
			fragmentManager.popBackStack();
		}
	}

	@Override
	public void dismissLoadingDialog() {
		if(loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void pageChanged(int index) {
		// 0 shows the map and 1 shows the list. Other values are ignored.
		switch (index) {
		case 0:
			showMapFragment();
			break;
		case 1:
			showListFragment();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onLocationReceived(BDLocation location) {
		if(location != null) {
			// A new fix replaces the centre and caches the address and city. Then the map page
			// releases its map and the list redraws, although refreshAdapter does nothing while
			// the list is paused.
			searchState.centerLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			searchState.cachedKeyword = location.getAddrStr();
			searchState.cachedCity = location.getCity();
			mapFragment.releaseMap();
			listFragment.refreshAdapter();
		}

	}

	@Override
	public void submitResult(String str, int pageIndex, boolean showDialog) {
		// Empty text is ignored without touching the dialog or the keyboard.
		if(!TextUtils.isEmpty(str)) {
			hideSoftInput3();
			if(showDialog) {
				showLoadingDialog(getResources().getString(R.string.loading_message));
			}
			searchState.searchText = str;
			searchState.pageIndex = pageIndex;
			// Searches for the typed text within searchState.keyword as the city, at the given
			// page number.
			PoiCitySearchOption option = new PoiCitySearchOption().keyword(str).city(searchState.keyword).pageNum(pageIndex);
			poiSearch.searchInCity(option);
		}
		
	}
	
	protected void showMapFragment() {
		// type records the visible page so that the Enter key reaches the right one: 0 is the map,
		// 1 the list.
		searchState.type = 0;
		transaction = fragmentManager.beginTransaction();
		transaction.hide(listFragment);
		transaction.show(mapFragment);
		transaction.commit();
	}
	

	
	@Override
	public void itemSelected(int index) {
		// Stores the chosen place for the detail screen, which is started with request code 1. The
		// index must be within poiList.
		searchState.selectedPoi = searchState.poiList.get(index);
		Intent intent = new Intent(this, SoMapDetailActivity.class);
		startActivityForResult(intent, 1);	
	}

	protected void showListFragment() {
		searchState.type = 1;
		transaction = fragmentManager.beginTransaction();
		transaction.hide(mapFragment);
		transaction.show(listFragment);
		transaction.commit();
	}

	// 将选中的 POI 作为商机数据返回给调用方
	@Override
	public void itemRemoved(int index) {
		// An index outside the list does nothing and does not finish. A null entry still returns
		// an empty bean. Coordinates are narrowed to float.
		OpportunityBean bean = new OpportunityBean();
		if(searchState.poiList != null && searchState.poiList.size() > index) {
			PoiInfo info = searchState.poiList.get(index);
			if(info != null) {
				bean.setCityId(info.city);
				bean.setAddr(info.address);
				bean.setPhoneNo(info.phoneNum);
				bean.setCompanyName(info.name);
				if(info.location != null) {
					bean.setLatitude((float) info.location.latitude);
					bean.setLongitude((float) info.location.longitude);
				}
			}
			Intent intent = new Intent();
			intent.putExtra("data", bean);
			intent.putExtra("reqCode", 1);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	
	@Override
	public void onBackPressed() {
		if(fragmentManager.getBackStackEntryCount() == 0){
			finish();
		} else {
			fragmentManager.popBackStack();
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any Enter key event is consumed here and routed by searchState.type to the visible
		// page's search, so no view receives Enter.
		if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			switch (searchState.type) {
			case 0:
				mapFragment.doSearch();
				break;
			case 1:
				listFragment.search();
				break;
			default:
				break;
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	
	
	@Override
	protected void onDestroy() {
        // Releases the search client before the base teardown.
        poiSearch.destroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wuba_so_index_layout:
			indexLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result from the detail screen passes straight through: the bean under "data" becomes
		// this activity's result, with reqCode 1.
		if(resultCode == RESULT_OK && requestCode == 1) {
			Intent intent = new Intent();
			intent.putExtra("data", data.getSerializableExtra("data"));
			intent.putExtra("reqCode", 1);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {	
		if (result != null) {
			SearchResult.ERRORNO code = result.error;
			if(code == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			}
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		dismissLoadingDialog();
		// A null or not-found result shows a toast. Past page 1 it reads as no more data, so page
		// 2 says that, while pages 0 and 1 say nothing was found. poiList keeps the previous
		// places in that case.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			if(searchState.pageIndex > 1) {
				Toast.makeText(this, "无更多的数据", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "未找到结果", Toast.LENGTH_LONG).show();
			}
			searchState.poiResult = null;
			
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			searchState.poiResult = result;
			searchState.poiList = (ArrayList<PoiInfo>) result.getAllPoi();
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD){
			// An ambiguous-keyword result is handled the same as a success.
			searchState.poiResult = result;
			searchState.poiList = (ArrayList<PoiInfo>) result.getAllPoi();
		}
		if(searchState.poiList != null) {
			// Walking backwards means a removal does not shift the entries still to be checked.
			// Null entries and entries without a location are dropped.
			for(int i = searchState.poiList.size() - 1; i > -1; i--) {
				PoiInfo info = searchState.poiList.get(i);
				if(info == null || info.location == null) {
					searchState.poiList.remove(i);
				}
			}
			// Keeps only the first 10 remaining places, so 14 valid entries become 10. They are
			// copied into a new list so the result is not a view of the old one.
			if(searchState.poiList.size() > 10) {
				searchState.poiList = new ArrayList<PoiInfo>(searchState.poiList.subList(0, 10));
			}
		}
		// Both pages are told only after the state is updated, and the list redraws only if it is
		// resumed.
		mapFragment.registerReceiver2();
		listFragment.refreshFinish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if(listFragment != null && mapFragment != null) {
			// A new intent rebuilds everything. The old pages are removed, then the same setup as
			// onCreate runs again, including another receiver registration, a new search client
			// and a new state.
			fragmentManager.beginTransaction().remove(listFragment).remove(mapFragment).commit();
		}
		initData();
		initView();
		initFragments();
		addFragments(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void showLoadingDialog(String msg) {
		// One dialog is reused. The message is set only when the dialog is first created, so later
		// calls keep the first text.
		if(loadingDialog == null) {
			LoadingDialog.Builder builder = new LoadingDialog.Builder(this).setMessage(msg);
			loadingDialog = builder.create();
		}
		loadingDialog.show();
		// Any pending message 17 is dropped first, so the 8-second timer restarts on every call.
		handler.removeMessages(17);
		handler.sendEmptyMessageDelayed(17, 8 * 1000);
	}
	

	
}
