/*
 * Shows a paged list of sales opportunities found around the device's last known location, under
 * one of three menu modes chosen from the title bar. onCreate starts location tracking and builds
 * the views; initMenu then restores the saved mode and sends the first list request. requestList
 * picks one of three list endpoints by mode and sends parameters from buildNearbyParams, which
 * combine the stored login values, the page, a bounding box and the filter codes. Parsed pages
 * reach loadOpportunities and refreshAdapter, and failures reach onErrorResponse. A tapped row is
 * marked as viewed in the local database, and then either its details or its owner's names are
 * requested.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.mapapi.model.LatLng;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.adapter.NearbyOpportunityAdapter;
import com.dortefen.crm.dictionary.StorageTypeDictionaryExp;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.NearbyOpportunitiy;
import com.dortefen.crm.model.crm.OppDbModle;
import com.dortefen.crm.oa.adapter.ErrorAdapter;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.db.DbHelper;
import com.dortefen.crm.util.BoundingBoxUtil;
import com.dortefen.crm.util.FilterLabelJson;
import com.dortefen.crm.util.LocationHelper;
import com.dortefen.crm.view.MisTitleBar;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.view.PullToRefreshView.OnFooterLoadListener;
import com.dortefen.crm.view.PullToRefreshView.OnHeaderRefreshListener;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 附近机会
 */
public class NearbyOppActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, OnMenuItemSelectedListener, ErrorListener,
		OnFooterLoadListener, OnHeaderRefreshListener {

	MisTitleBar titleBar = null;

	private ListView listView = null;

	private ImageButton filterButton = null;

	PullToRefreshView refreshView = null;

	private NearbyOpportunityAdapter adapter = null;

	/**
	 * Holds only the page most recently loaded, not an accumulation of pages, because
	 * loadOpportunities replaces it with each response.
	 */
	List<NearbyOpportunitiy> opportunities = new ArrayList<NearbyOpportunitiy>();
	
	/**
	 * One-based page number; footer loads move it forward and header refreshes move it back, with
	 * a floor of 1.
	 */
	int pageIndex = 1;

	private int pageSize = 10;
	
	/**
	 * Menu index for which showErrorView last ran; -1 matches no menu, so the first error under
	 * any mode installs the error view.
	 */
	int errorMenuId = -1;
	
	/**
	 * Compared against the size of the current page in updateLoadMore to decide whether more pages
	 * exist.
	 */
	int totalCount = 0;

	private String filterCode = null;

	LinearLayout nearbyLoadTimeout;

	private Button reloadButton;

	LinearLayout loadTimeoutLayout;

	/**
	 * All three callbacks are created once with this activity and shared by every request of their
	 * kind.
	 */
	private ResponseListener<String> ownerCallback = new OppBindListener(this);
	
	private ResponseListener<String> listCallback = new NearbyListListener(this);
	
	private ResponseListener<String> detailCallback = new OppDetailLoadListener(this);

	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.wuba_nearby_opp_refresh_lv);
		listView = (ListView) findViewById(R.id.wuba_nearby_opp_listview);
		filterButton = (ImageButton) findViewById(R.id.filter_btn);

		reloadButton = (Button) findViewById(R.id.reload_btn);

		nearbyLoadTimeout = (LinearLayout) findViewById(R.id.nearby_load_timeout);
		
		loadTimeoutLayout = (LinearLayout) findViewById(R.id.load_timeout_ly);
	}

	private void bindListeners() {
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterLoadListener(this);
		listView.setOnItemClickListener(this);
		setOnMenuItemSelectedListener(this);
		filterButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
	}

	private void initMenu() {
		// The saved index selects both the title text and, through updateFilter and requestList,
		// the default filter and endpoint.
		mSelectId = PrefStore.getPreferences().getInt(
				MisPrefSettings.NEARBY_DEFAULT_MENU.getId(),
				(Integer) MisPrefSettings.NEARBY_DEFAULT_MENU.getDefaultValue());
		mMenuList = Arrays.asList(getResources().getStringArray(
				R.array.array_nearbr_menu_list));
		
		titleBar.setTitleText(mMenuList.get(mSelectId));
		updateFilter();
		showLoadingDialog(R.string.loading_message, false, null);
		requestList(mSelectId, pageIndex, pageSize);
	}

	private HashMap<String, String> buildNearbyParams(int page, int pageSize) {

		LocationHelper helper = LocationHelper.getInstance();

		// Falls back to latitude 0, longitude 0 when no LocationHelper instance exists, so the
		// request is still built.
		LatLng central = helper != null ? helper
				.getLastKnownLatLng() : new LatLng(0f, 0f);

		// 10 * 1000 gives 10000; it is cast to int both for the bounding box and for the "radius"
		// parameter.
		double radius = 10 * 1000d;

		// 以当前位置为中心计算搜索范围的四个边界
		double[] boundingBox = BoundingBoxUtil.getBoundingBox(central.latitude,
				central.longitude, (int) radius);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", PrefStore.getPreferences().getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

		params.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));

		params.put("token", PrefStore.getPreferences().getString(
				MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));

		params.put("pageSize", pageSize + "");
		params.put("pageIndex", page + "");
		params.put("currentPositionLatitude", central.latitude + "");
		params.put("currentPositionLongitude", central.longitude + "");

		// The box array is read as [0] min latitude, [1] min longitude, [2] max latitude, [3] max
		// longitude.
		params.put("minLatitude", boundingBox[0] + "");
		params.put("maxLatitude", boundingBox[2] + "");
		params.put("minLongitude", boundingBox[1] + "");
		params.put("maxLongitude", boundingBox[3] + "");

		params.put("radius", (int) radius + "");

		// A null or empty filterCode leaves out "fc" entirely, rather than sending an empty value.
		if (!TextUtils.isEmpty(filterCode)) {
			params.put("fc", FilterLabelJson.selectValues(filterCode));
		}

		return params;
	}

	private HashMap<String, String> buildDetailParams(String opportunityId) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", PrefStore.getPreferences().getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

		params.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));

		params.put("token", PrefStore.getPreferences().getString(
				MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));

		params.put("opportunityId", opportunityId);

		return params;
	}

	private HashMap<String, String> buildOwnerParams(String ownerId) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", ownerId);
		params.put("token", PrefStore.getPreferences().getString(
				MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		return params;
	}

	private void updateFilter() {
		// Modes 0 and 1 share the keys "1", "5", "3", and mode 2 drops "1". Any other index leaves
		// the previous filterCode untouched, which also discards a code returned by the filter
		// screen.
		switch (mSelectId) {

		case 0:
			filterCode = FilterLabelJson.keysToJson("1", "5", "3");
			break;
		case 1:
			filterCode = FilterLabelJson.keysToJson("1", "5", "3");
			break;
		case 2:
			filterCode = FilterLabelJson.keysToJson("5", "3");
			break;
		}

	}

	/**
	 * The first page installs the adapter with setAdapter, which also replaces an ErrorAdapter
	 * left by showErrorView; later pages only notify the existing adapter when it is still installed.
	 */
	private void refreshAdapter() {
		if(adapter == null) {
			adapter = new NearbyOpportunityAdapter(this, opportunities);
		} else {
			adapter.setOpportunities(opportunities);
		}
		if(pageIndex > 1 && listView.getAdapter() == adapter) {
			adapter.notifyDataSetChanged();
		} else {
			listView.setAdapter(adapter);
		}
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);
		listView.setSelectionAfterHeaderView();
	}

	private void updateLoadMore(int count) {
		// Example: with totalCount 25 and a page of 10 items, 25 - 10 = 15 > 0, so the footer load
		// is enabled; with totalCount 10 it is disabled.
		if( (totalCount - count) > 0) {
			refreshView.setLoadMoreEnable(true);
		} else {
			refreshView.setLoadMoreEnable(false);
		}
	}
	
	@Override
	public void onMenuItemSelected(View clicked, String itemName, int which) {
		try {
			PrefStore.saveSetting(MisPrefSettings.NEARBY_DEFAULT_MENU, which,
					true);
		} catch (InvalidClassException e) {
		}
		titleBar.setTitleText(mMenuList.get(which));
		// Clearing the list before the request means an old mode's rows cannot be tapped while the
		// new mode's page is loading.
		opportunities.clear();
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		if (loadTimeoutLayout.getVisibility() == View.VISIBLE) {
			loadTimeoutLayout.setVisibility(View.GONE);
		}
		
		// The filter button is shown again here because each menu mode has its own filter type.
		filterButton.setVisibility(View.VISIBLE);
		showLoadingDialog(R.string.loading_message, false, null);
		updateFilter();
		// Paging restarts at page 1 with size 10 for the new menu.
		pageIndex = 1;
		requestList(which, 1, 10);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 11) {

		} else if (requestCode == 22) {
			if (resultCode == RESULT_OK) {

				filterCode = data
						.getStringExtra("action_to_filter_model");

				// A new filter always restarts at the first page, since the old page number may
				// not exist under the new filter.
				pageIndex = 1;
				requestList(mSelectId, pageIndex, pageSize);
			}
		}

	}

	@Override
	public void onClick(View view) {
		Intent intent;

		switch (view.getId()) {
		case R.id.reload_btn:
			loadTimeoutLayout.setVisibility(View.GONE);
			showLoadingDialog(R.string.loading_message, false, null);
			// Retries the same mode and page that failed, because pageIndex was already moved
			// before the failed request.
			requestList(mSelectId, pageIndex, pageSize);
			break;

		case R.id.filter_btn:
			// 启动过滤器页面
			intent = new Intent();
			intent.setClass(this, FilterActivity.class);
			// Each menu mode opens the filter screen with its own filter type: 0 → 102, 1 → 100, 2
			// → 101. The current filterCode is passed in so the screen starts from the active
			// selection.
			switch (mSelectId) {

			case 0:
				intent.putExtra("filtertype", 102);
				break;
			case 1:
				intent.putExtra("filtertype", 100);
				break;
			case 2:
				intent.putExtra("filtertype", 101);
				break;
			}
			intent.putExtra("action_to_filter_model",
					filterCode);
			startActivityForResult(intent, 22);
			break;

		case R.id.loading_cancel:
			// 取消加载数据
			dismissLoadingDialog();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MisApplication.getInstance().addActivity(this);
		// Location is started before initMenu so that buildNearbyParams can read a last known
		// position for the first request.
		LocationHelper.getInstance().start();
		titleBar = getTitleBar();
		titleBar.setIsNeedDropArrow(true);
		titleBar.setRightBtnImageResource(R.drawable.wuba_show_map);
		titleBar.setLeftBtnListener(new FinishClickListener(this));
		titleBar.setRightBtnListener(new MapClickListener(this));
		titleBar.setMiddleClickListener(new MenuClickListener(this));

		setCRMContentView(R.layout.wuba_act_crm_nearby_opp);
		initViews();
		bindListeners();
		initMenu();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
		// Installs the error adapter only once per menu mode, so repeated failures under the same
		// mode do not rebuild the list.
		if(errorMenuId != mSelectId) {
			errorMenuId = mSelectId;
			showErrorView();
		}
		
		// Both timeout kinds show the timeout banner and the reload area; any other error hides
		// the banner but still shows the reload area.
		if (error instanceof TimeoutError) {

			if (nearbyLoadTimeout.getVisibility() == View.GONE) {
				nearbyLoadTimeout.setVisibility(View.VISIBLE);
			}

			if (loadTimeoutLayout.getVisibility() == View.GONE) {

				loadTimeoutLayout.setVisibility(View.VISIBLE);
			}

		} else if ((Object) error instanceof ConnectTimeoutException) {

			if (nearbyLoadTimeout.getVisibility() == View.GONE) {
				nearbyLoadTimeout.setVisibility(View.VISIBLE);
			}

			if (loadTimeoutLayout.getVisibility() == View.GONE) {
				loadTimeoutLayout.setVisibility(View.VISIBLE);
			}

		} else {
			nearbyLoadTimeout.setVisibility(View.GONE);
			loadTimeoutLayout.setVisibility(View.VISIBLE);
		}

		if (error instanceof BusinessError) {
			com.alibaba.fastjson.JSONObject root = com.alibaba.fastjson.JSON
					.parseObject(error.getMessage());
			String errorCode = root.getString("res_code");
			Integer total = root.getInteger("total");
			// Error code "-1008002" with a total of zero or less leaves an empty list behind the
			// error adapter. With a positive total the response is otherwise left unhandled, while
			// any other code goes to the shared handler.
			if (null != errorCode && errorCode.equals("-1008002")) {
				if(total <= 0) {
					opportunities.clear();
					listView.setAdapter(new ErrorAdapter(this, R.color.white));
					listView.setOnItemClickListener(null);
					listView.setDividerHeight(0);
				}
			} else {
				callback.handleError(error);
			}
		} else {
			callback.handleError(error);
		}
		
		// Runs on every error path, so the dialog and both pull indicators are always released.
		dismissLoadingDialog();
		refreshView.onHeaderRefreshFinish();
		refreshView.onFooterLoadFinish();
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		pageIndex++;
		requestList(mSelectId, pageIndex, pageSize);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if(pageIndex > 1) {
			// Pulling the header steps back one page; for example, from page 3 it reloads page 2,
			// and on page 1 it reloads page 1.
			pageIndex--;
		} else {
			pageIndex = 1;
		}
		requestList(mSelectId, pageIndex, pageSize);
	}

	/**
	 * The pageIndex and pageSize parameters shadow the fields, so callers such as
	 * onMenuItemSelected can request page 1 with size 10 explicitly. A type outside 0 to 2 sends
	 * nothing.
	 */
	private void requestList(int type, int pageIndex, int pageSize) {
		switch(type) {
		case 0:
			CrmApiRequests.getNearByOppListF(buildNearbyParams(pageIndex, pageSize), listCallback,
					this);
			break;
		case 1:
			CrmApiRequests.getNearByOppNotListF(
					buildNearbyParams(pageIndex, pageSize), listCallback, this);
			break;
		case 2:
			CrmApiRequests.getNearByOppYesListF(buildNearbyParams(pageIndex, pageSize), listCallback,
					this);
			break;
		}
	}
	
	void loadOpportunities(JSONArray list) {
		opportunities.clear();
		// The list is reassigned to a new object, so the adapter still holds the old list until
		// refreshAdapter passes it the new one through setOpportunities.
		opportunities = JSON.parseArray(list.toJSONString(), NearbyOpportunitiy.class);
		updateLoadMore(opportunities.size());
		refreshAdapter();
	}
	
	private void requestDetail(String oppId) {
		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.getOpportunityBasic(buildDetailParams(oppId), detailCallback, this);
	}

	private void requestOwnerDetail(String ownerId) {
		showLoadingDialog(R.string.loading_message, false, null);
		CrmApiRequests.getNamesByOwnerId(buildOwnerParams(ownerId), ownerCallback, this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {

		// The position indexes the current page directly, which is why showErrorView removes this
		// listener when it empties the list.
		NearbyOpportunitiy item = opportunities.get(position);
		// A row opened for the first time gets a local OppDbModle record keyed by opportunity id,
		// and the list is redrawn. Later taps find the record and skip the save.
		List<OppDbModle> smacthols = DbHelper.query.where("oppId = ?",
				item.getOpportunityId()).find(OppDbModle.class);
		if (smacthols == null || smacthols.size() == 0) {
			OppDbModle model = new OppDbModle();
			model.setOppId(item.getOpportunityId());
			model.save();
			adapter.notifyDataSetChanged();
		}

		int newvalue = Integer.parseInt(StorageTypeDictionaryExp
				.fromValue(opportunities.get(position).getLibraryType()));
		// For mapped storage types 5, 6 and 7, details are fetched directly only when the row's
		// owner is the logged-in owner or has no owner id; otherwise the owner's names are
		// requested first.
		if (newvalue == 5
				|| newvalue == 6
				|| newvalue == 7) {
			String ownerId = opportunities.get(position).getOwnerId();
			if (PrefStore.getPreferences().getString(
					MisPrefSettings.CRM_OWNERID.getId(),
					(String) MisPrefSettings.CRM_OWNERID.getDefaultValue())
					.equalsIgnoreCase(ownerId)
					|| ownerId == null || ownerId.isEmpty()) {
				requestDetail(opportunities.get(position).getOpportunityId());
			} else {
				requestOwnerDetail(ownerId);
			}
		} else {
			requestDetail(opportunities.get(position).getOpportunityId());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location updates stop while the screen is hidden and resume in onResume, so each new
		// request uses a fix taken while the screen was visible.
		if (LocationHelper.getInstance().isStarted()) {
			LocationHelper.getInstance().stop();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!LocationHelper.getInstance().isStarted()) {
			LocationHelper.getInstance().start();
		}
	}
	
	private void showErrorView() {
		// The adapter is also emptied so that it holds no stale rows when refreshAdapter
		// reinstalls it on the next first-page load.
		if(adapter != null) {
			opportunities.clear();
			adapter.setOpportunities(opportunities);
			adapter.notifyDataSetChanged();
		}
		listView.setAdapter(new ErrorAdapter(this, R.color.white));
		// Removing the click listener and the divider makes the error placeholder inert;
		// refreshAdapter restores both.
		listView.setOnItemClickListener(null);
		listView.setDividerHeight(0);
	}
}
