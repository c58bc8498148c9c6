/*
 * Shows three paged lists of reminder opportunities in one screen, switched by the title popup
 * menu: index 0 is the pre-release list, 1 is appointments and 2 is recommendations, held in
 * mSelectId. Start-up builds the views, picks the menu from saved preferences or from a push
 * intent, then requests the remind counts and the repertory settings. requestList sends one page
 * request for a menu. Each list reply goes through handleListResponse, which replaces the list on
 * page 1 or appends on later pages, and then updateAdapter shows or refreshes the matching
 * adapter. pageIndex, mSelectId, filterModel and the three lists are shared by all these steps, so
 * pageIndex must be set before each request whose reply will read it.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.adapter.AppointmentOpportunityAdapter;
import com.dortefen.crm.adapter.RecommendOpportunityAdapter;
import com.dortefen.crm.adapter.ReleaseOpportunityAdapter;
import com.dortefen.crm.model.crm.AppointmentOpportunitiy;
import com.dortefen.crm.model.crm.OppDbModle;
import com.dortefen.crm.model.crm.RecommendOpportunitiy;
import com.dortefen.crm.model.crm.ReleaseOpportunitiy;
import com.dortefen.crm.oa.adapter.ErrorAdapter;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.db.DbHelper;
import com.dortefen.crm.util.DateUtil;
import com.dortefen.crm.util.FilterLabelJson;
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
 * Registers itself as the listener for button clicks, list item clicks, title menu picks, request
 * errors and both pull gestures of the refresh view, so all of these land in the methods below.
 */
public class RemindActivity extends BaseActivity
		implements
			View.OnClickListener,
			AdapterView.OnItemClickListener,
			OnMenuItemSelectedListener,
			com.dortefen.crm.http.volley.ErrorListener,
			OnFooterLoadListener,
			OnHeaderRefreshListener {

	/**
	 * Message code for the one-minute tick that redraws the appointment rows.
	 */
	private static final int WHAT_REMINT = 0;
	private static final long DEFAULT_TIME = 60000L;

	/**
	 * Values of the push intent extra "type": "2" selects menu 0, "1" selects menu 1 and "3"
	 * selects menu 2; any other value leaves the current menu.
	 */
	private static final String REMIND_TYPE_PRE_RELEASE = "2";
	private static final String REMIND_TYPE_APPOINTMENT = "1";
	private static final String REMIND_TYPE_RECOMMEND = "3";

	LinearLayout timeoutLayout;
	LinearLayout loadTimeoutLayout;
	PullToRefreshView refreshView = null;
	private ImageButton buttonFilter = null;
	private Button btnReload;
	MisTitleBar titleBar = null;
	ListView listView = null;
	private AppointmentOpportunityAdapter appointmentAdapter = null;
	private RecommendOpportunityAdapter recommendAdapter = null;
	private ReleaseOpportunityAdapter releaseAdapter = null;
	boolean canLoadMore = true;
	// Set when the title menu must stay closed: the title then shows the first menu entry only.
	boolean mockStatus = false;

	private List<ReleaseOpportunitiy> releaseList = new ArrayList<ReleaseOpportunitiy>();// 预发布
	private List<AppointmentOpportunitiy> appointmentList = new ArrayList<AppointmentOpportunitiy>();// 邀约
	private List<RecommendOpportunitiy> recommendList = new ArrayList<RecommendOpportunitiy>();// 推荐

	/**
	 * One-based page number. Header refresh, menu switches and filter results set it to 1, and
	 * footer loads increment it. handleListResponse and updateAdapter read it when the reply
	 * arrives, not when the request was sent.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	private int pendingCount = 0;
	private Intent intent = null;
	/**
	 * Total row count from the last list reply; updateLoadMoreState compares it with the rows
	 * held.
	 */
	int totalCount = 0;
	// 已经使用的过滤条件
	private String filterModel = null;// 预发布列表

	/**
	 * Created while the activity is constructed on the main thread, so the messages run on the UI
	 * thread and may touch listView.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case WHAT_REMINT :
					// invalidateViews redraws the visible rows without reloading data; the message
					// then reschedules itself every DEFAULT_TIME (60000 ms, one minute) until
					// updateAdapter or onDestroy removes it.
					listView.invalidateViews();
					handler.removeMessages(WHAT_REMINT);
					handler.sendEmptyMessageDelayed(WHAT_REMINT, DEFAULT_TIME);
					break;
				default :
					break;
			}
		};
	};

	/**
	 * Receives the remind-count reply requested in requestInitialData.
	 */
	private com.dortefen.crm.http.volley.ResponseListener<String> userInfoCallback = new RemindConfigListener(this);

	/**
	 * Ends the loading dialog and both pull indicators, then rebuilds the popup menu from the
	 * counts stored in preferences.
	 */
	private class UserInfoCallback implements com.dortefen.crm.http.volley.ResponseListener<String> {

		@Override
		public void onResponse(String data) {
			dismissLoadingDialog();
			refreshView.onHeaderRefreshFinish();
			refreshView.onFooterLoadFinish();
			updatePopupMenuTitles();
		}
	}

	private com.dortefen.crm.http.volley.ResponseListener<String> settingsCallback = new RepertorySettingsCallback();

	/**
	 * Stores the page size from the settings reply under PAGE_SIZE. For example, {"pageSize":20}
	 * stores 20, and a reply with no such key stores BaseActivity.DEFAULT_PAGE_SIZE.
	 */
	private class RepertorySettingsCallback
			implements
				com.dortefen.crm.http.volley.ResponseListener<String> {

		@Override
		public void onResponse(String data) {
			int pageSize = 0;
			JSONObject object = JSON.parseObject(data);
			if (object.containsKey("pageSize")) {
				pageSize = object.getInteger("pageSize");
			} else {
				pageSize = BaseActivity.DEFAULT_PAGE_SIZE;
			}
			PrefStore.setLong(getApplicationContext(),
					MisPrefSettings.PAGE_SIZE, pageSize);
		}
	}

	/**
	 * Replaced on every requestList with a listener bound to the menu index of that request.
	 */
	private com.dortefen.crm.http.volley.ResponseListener<String> listCallback;

	/**
	 * Item clicks are turned back on first, because showErrorState may have removed the listener.
	 * When errno is 0, the page data and totalCount are read. A missing array shows a toast and
	 * sets load-more from totalCount against 0 rows. ERROR_CODE_DEFAULT switches to the error
	 * view, and any other errno shows the server's errmsg; neither of these touches the lists.
	 */
	private class RemindListCallback implements com.dortefen.crm.http.volley.ResponseListener<String> {

		@Override
		public void onResponse(String data) {
			dismissLoadingDialog();
			refreshView.onHeaderRefreshFinish();
			refreshView.onFooterLoadFinish();
			listView.setOnItemClickListener(RemindActivity.this);
			JSONObject json = JSONObject.parseObject(data);
			JSONArray array = null;
			int err = json.getInteger("errno");
			if (err == 0) {
				array = json.getJSONArray("data");
				totalCount = json.getInteger("totalCount");
				if (array == null) {
					MisToast
							.makeText(RemindActivity.this,
									getResources()
											.getString(R.string.no_data_message),
									Toast.LENGTH_SHORT)
							.show();
					updateLoadMoreState(0);
					return;
				}
			} else if (err == CrmConstants.ERROR_CODE_DEFAULT) {
				showErrorState();
				return;
			} else {
				MisToast.makeText(RemindActivity.this,
						json.getString("errmsg"), Toast.LENGTH_LONG).show();
				return;
			}

			handleListResponse(array);
		}
	}

	/**
	 * On errno 0 with a data object, the status decides the target screen. A pre-release
	 * opportunity opens ReleaseOppDetailActivity with the id at the release adapter's selected
	 * position, which onItemClick sets before it sends this request. Any other status opens
	 * OpportunityDetailActivity with the whole data object as JSON text. A non-zero errno shows
	 * the raw reply text as the toast.
	 */
	private class RemindDetailCallback implements com.dortefen.crm.http.volley.ResponseListener<String> {

		@Override
		public void onResponse(String data) {
			dismissLoadingDialog();
			Intent intent;
			JSONObject json = JSONObject.parseObject(data);
			com.alibaba.fastjson.JSONObject dataObj = null;
			int err = json.getInteger("errno");
			if (err == 0) {
				dataObj = json.getJSONObject("data");
				if (dataObj == null) {
					MisToast.makeText(RemindActivity.this,
							CrmConstants.NULL_DATA_MSG, Toast.LENGTH_LONG)
							.show();
					return;
				}
			} else {
				MisToast.makeText(RemindActivity.this, data, Toast.LENGTH_LONG)
						.show();
				return;
			}
			if (TextUtils.equals(OpportunityStatus.PRERELEASE_STR,
					dataObj.getString("status"))) {
				intent = new Intent(RemindActivity.this,
						ReleaseOppDetailActivity.class);
				intent.putExtra(CrmConstants.OPPID,
						releaseList.get(releaseAdapter.getSelectedPos())
								.getOpportunityId());
			} else {
				intent = new Intent(RemindActivity.this,
						OpportunityDetailActivity.class);
				intent.putExtra("info", dataObj.toJSONString());
			}
			startActivity(intent);
		}
	}

	/**
	 * Adds the stored owner id, user name and token, then the paging values as strings. For
	 * example, page 2 of size 10 gives "pageIndex"="2" and "pageSize"="10". "fc" holds the
	 * flattened filter only when one is set.
	 */
	private HashMap<String, String> buildListParams(int pageIndex,
			int pageSize) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ownerId", PrefStore.getPreferences().getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) (MisPrefSettings.CRM_OWNERID.getDefaultValue())));
		map.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) (MisPrefSettings.USER_NAME.getDefaultValue())));
		map.put("token", PrefStore.getPreferences().getString(
				MisPrefSettings.TOKEN.getId(),
				(String) (MisPrefSettings.TOKEN.getDefaultValue())));
		map.put("pageSize", "" + pageSize);
		map.put("pageIndex", "" + pageIndex);
		if (!TextUtils.isEmpty(filterModel)) {
			map.put("fc", FilterLabelJson.flattenValues(filterModel));
		}
		return map;
	}

	/**
	 * Removes any pending tick first, so at most one tick is queued after this call.
	 */
	final void updateAdapter() {
		handler.removeMessages(WHAT_REMINT);
		switch (mSelectId) {
			case 0 :
				if (null == releaseAdapter) {
					releaseAdapter = new ReleaseOpportunityAdapter(
							RemindActivity.this, releaseList);
				} else {
					// handleListResponse puts a new list object in place on page 1, so the adapter
					// must be pointed at the current object, not only notified.
					releaseAdapter.setOpportunities(releaseList);
				}

				// Page 1 sets the adapter again, which scrolls the list back to the top. Later
				// pages only notify, which keeps the scroll position while rows are appended.
				if (pageIndex > 1) {
					releaseAdapter.notifyDataSetChanged();
				} else {
					listView.setAdapter(releaseAdapter);
				}
				break;
			case 1 :
				if (null == appointmentAdapter) {
					appointmentAdapter = new AppointmentOpportunityAdapter(
							RemindActivity.this, appointmentList);
				} else {
					appointmentAdapter.setOpportunities(appointmentList);
				}
				if (pageIndex > 1) {
					appointmentAdapter.notifyDataSetChanged();
				} else {
					listView.setAdapter(appointmentAdapter);
				}
				// Only a non-empty appointment list restarts the tick. The other two menus stay
				// static once shown.
				if (appointmentList.size() > 0) {
					handler.sendEmptyMessageDelayed(WHAT_REMINT, DEFAULT_TIME);
				}
				break;
			case 2 :
				if (null == recommendAdapter) {
					recommendAdapter = new RecommendOpportunityAdapter(
							RemindActivity.this, recommendList);
				} else {
					recommendAdapter.setOpportunities(recommendList);
				}
				if (pageIndex > 1) {
					recommendAdapter.notifyDataSetChanged();
				} else {
					listView.setAdapter(recommendAdapter);
				}
				break;
			default :
				break;
		}
	}

	/**
	 * Load-more stays on while rows remain. For example, totalCount 25 with 20 rows held gives 5 >
	 * 0, so it is on; with 25 rows held it is off.
	 */
	private void updateLoadMoreState(int size) {
		if (totalCount - size > 0) {
			refreshView.setLoadMoreEnable(true);
		} else {
			refreshView.setLoadMoreEnable(false);
		}
	}

	void requestList(int index, int pageIndex, int pageSize) {
		// The pageIndex and pageSize parameters shadow the fields. An index outside 0 to 2 sends
		// nothing but still replaces listCallback.
		listCallback = new RemindListListener(this, index);
		switch (index) {
			case 0 :
				CrmApiRequests.getToBeReleaseListFO(
						buildListParams(pageIndex, pageSize), listCallback,
						RemindActivity.this);
				break;
			case 1 :
				CrmApiRequests.getOrderOpportunityPage(
						buildListParams(pageIndex, pageSize), listCallback,
						RemindActivity.this);
				break;
			case 2 :
				CrmApiRequests.getRecommendList(
						buildListParams(pageIndex, pageSize), listCallback,
						RemindActivity.this);
				break;
		}
	}

	/**
	 * Fills the list of the menu shown now from the reply array, then re-runs updateAdapter.
	 */
	void handleListResponse(JSONArray array) {
		// 处理数据
		switch (mSelectId) {
			case 0 :
				if (1 == pageIndex) {
					// The old list object is emptied before the freshly parsed list replaces it,
					// so an adapter still holding the old object shows no stale rows until
					// updateAdapter repoints it.
					releaseList.clear();
					releaseList = JSON.parseArray(array.toJSONString(),
							ReleaseOpportunitiy.class);
				} else {
					List<ReleaseOpportunitiy> tmpList = JSON.parseArray(
							array.toString(), ReleaseOpportunitiy.class);
					releaseList.addAll(tmpList);
				}
				// Rows held after the merge are compared with totalCount, so load-more turns off
				// once every page has arrived.
				updateLoadMoreState(releaseList.size());
				break;

			case 1 :
				if (1 == pageIndex) {
					appointmentList.clear();
					appointmentList = JSON.parseArray(array.toJSONString(),
							AppointmentOpportunitiy.class);
				} else {
					List<AppointmentOpportunitiy> tmpList = JSON.parseArray(
							array.toString(), AppointmentOpportunitiy.class);
					appointmentList.addAll(tmpList);
				}
				updateLoadMoreState(appointmentList.size());
				// Runs after the merge, so rows from earlier pages get their remaining time
				// recomputed against the same current time.
				fillRemindTime();
				break;

			case 2 :
				if (1 == pageIndex) {
					recommendList.clear();
					recommendList = JSON.parseArray(array.toJSONString(),
							RecommendOpportunitiy.class);
				} else {
					List<RecommendOpportunitiy> tmpList = JSON.parseArray(
							array.toString(), RecommendOpportunitiy.class);
					recommendList.addAll(tmpList);
				}
				updateLoadMoreState(recommendList.size());
				break;
		}
		// The list is chosen by mSelectId; RemindListListener drops a reply whose request was sent
		// for another menu, so a reply arriving after a menu switch is not filed under the new one.
		updateAdapter();
	}

	private com.dortefen.crm.http.volley.ResponseListener<String> detailCallback = new RemindDetailCallback();

	/**
	 * 拉取ItemDetail的请求体
	 * 
	 * @param oppId
	 */
	private void requestDetail(String oppId) {
		// The dialog is closed by RemindDetailCallback or onErrorResponse.
		showLoadingDialog(R.string.loading_message, false, null);
		HashMap<String, String> params = buildDetailParams(oppId);
		CrmApiRequests.getOpportunityBasic(params, detailCallback,
				RemindActivity.this);
	}

	/**
	 * Same credentials as the list request, plus opportunityId. There is no paging and no filter.
	 */
	private HashMap<String, String> buildDetailParams(String oppId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", PrefStore.getPreferences().getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) (MisPrefSettings.CRM_OWNERID.getDefaultValue())));
		params.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) (MisPrefSettings.USER_NAME.getDefaultValue())));
		params.put("token", PrefStore.getPreferences().getString(
				MisPrefSettings.TOKEN.getId(),
				(String) (MisPrefSettings.TOKEN.getDefaultValue())));
		params.put("opportunityId", oppId);
		return params;
	}

	/*
	 * UI初始化工作
	 */
	private void initViews() {
		// Must run after setCRMContentView, because findViewById finds nothing before the layout
		// is set.
		refreshView = (PullToRefreshView) findViewById(R.id.wuba_remind_refresh_lv);
		listView = (ListView) findViewById(R.id.wuba_remind_listview);
		buttonFilter = (ImageButton) findViewById(R.id.filter_btn);
		refreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources()
						.getDrawable(R.drawable.wuba_progress_circular));
		refreshView.getFooterView().setFooterProgressBarDrawable(
				getResources()
						.getDrawable(R.drawable.wuba_progress_circular));
		btnReload = (Button) findViewById(R.id.reload_btn);
		timeoutLayout = (LinearLayout) findViewById(R.id.wuba_remind_load_timeout);
		loadTimeoutLayout = (LinearLayout) findViewById(R.id.load_timeout_ly);
	}

	/*
	 * 切换menu
	 */
	private void switchMenu(int pageTitlePopu) {
		// Saves the menu so the next onCreate opens on it. A failed save is ignored, so the switch
		// still goes ahead.
		try {
			PrefStore.saveSetting(MisPrefSettings.REMIND_DEFAULT_MENU,
					pageTitlePopu, true);
		} catch (InvalidClassException e) {
		}
		titleBar.setTitleText(mMenuList.get(pageTitlePopu));

		// 更新UI，清空上一次有的数据
		if (appointmentList != null) {
			appointmentList.clear();
		}
		if (recommendList != null) {
			recommendList.clear();
		}
		if (releaseList != null) {
			releaseList.clear();
		}
		// pageIndex重新置为1
		pageIndex = 1;
		if (loadTimeoutLayout.getVisibility() == View.VISIBLE) {
			loadTimeoutLayout.setVisibility(View.GONE);
		}
		showLoadingDialog(R.string.loading_message, false, null);
		requestList(pageTitlePopu, pageIndex, pageSize);
	}

	/**
	 * Runs after initViews, because each view field is null until then.
	 */
	private void bindListeners() {
		buttonFilter.setOnClickListener(this);
		btnReload.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		refreshView.setOnFooterLoadListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		setOnMenuItemSelectedListener(this);
	}

	private void initMenuAndIntent() {
		// 为标题查到菜单
		mMenuList = Arrays.asList(getResources().getStringArray(
				R.array.array_titlt_menu_remind));
		// The saved menu is the default, and a push intent with a known type overrides it.
		mSelectId = PrefStore.getPreferences().getInt(
				MisPrefSettings.REMIND_DEFAULT_MENU.getId(),
				(Integer) MisPrefSettings.REMIND_DEFAULT_MENU.getDefaultValue());

		intent = getIntent();
		if (intent.hasExtra("from")
				&& intent.getStringExtra("from").equals("push")) {

			String type = intent.getStringExtra("type");
			if (type.equals(REMIND_TYPE_PRE_RELEASE)) {
				mSelectId = 0;
			} else if (type.equals(REMIND_TYPE_APPOINTMENT)) {
				mSelectId = 1;
			} else if (type.equals(REMIND_TYPE_RECOMMEND)) {
				mSelectId = 2;
			}
		}

		// Only the pre-release menu has a filter. It starts with the preset keys, and the filter
		// button is hidden for the other menus.
		if (mSelectId == 0) {
			filterModel = FilterLabelJson.keysToJson("2", "6");
		} else {
			buttonFilter.setVisibility(View.GONE);
		}
		titleBar.setTitleText(mMenuList.get(mSelectId));
	}

	/**
	 * Both requests share the one loading dialog shown here.
	 */
	private void requestInitialData() {
		showLoadingDialog(R.string.loading_message, false, null);
		HashMap<String, String> map = buildUserParams();
		CrmApiRequests.getRemindNumber(map, userInfoCallback,
				RemindActivity.this);
		// The remind counts and the repertory settings are requested side by side; the counts reply
		// then requests the list of the default menu.
		CrmApiRequests.getRepertoryInfoAgain(buildSettingsParams(),
				settingsCallback, RemindActivity.this);
	}

	/**
	 * Credentials only, used for the remind-count request.
	 */
	private HashMap<String, String> buildUserParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ownerId", PrefStore.getPreferences().getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) (MisPrefSettings.CRM_OWNERID.getDefaultValue())));
		map.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) (MisPrefSettings.USER_NAME.getDefaultValue())));
		map.put("token", PrefStore.getPreferences().getString(
				MisPrefSettings.TOKEN.getId(),
				(String) (MisPrefSettings.TOKEN.getDefaultValue())));

		return map;
	}

	/**
	 * Same three credentials as buildUserParams, used for the settings request.
	 */
	private HashMap<String, String> buildSettingsParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ownerId", PrefStore.getPreferences().getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) (MisPrefSettings.CRM_OWNERID.getDefaultValue())));
		map.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) (MisPrefSettings.USER_NAME.getDefaultValue())));
		map.put("token", PrefStore.getPreferences().getString(
				MisPrefSettings.TOKEN.getId(),
				(String) (MisPrefSettings.TOKEN.getDefaultValue())));
		return map;
	}

	/**
	 * 计算提醒时间
	 */
	final void fillRemindTime() {
		// Takes the current time once and stores, on each appointment, the remaining time until
		// its appointment time as given by DateUtil.remainingTime. The adapter shows this value.
		String currTime = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
		for (int i = 0; i < appointmentList.size(); i++) {
			String reminTime = DateUtil.remainingTime(currTime,
					appointmentList.get(i).getAppointmentTime());
			appointmentList.get(i).setRemindTime(reminTime);
		}
	}

	/*
	 * 弹出菜单
	 */
	final List<String> getMenuTitlesWithCount() {
		// Reads the three stored counts and appends a non-zero count in brackets. For example, a
		// count of 3 turns entry "X" into "X(3)", and a count of 0 leaves it as "X". The order
		// follows the menu indexes, so mMenuList needs at least three entries.
		List<String> tmp = new ArrayList<String>();
		int toBeReleaseCount = PrefStore.getPreferences().getInt(
				MisPrefSettings.TO_BE_RELEASE_NUMBER.getId(),
				(Integer) (MisPrefSettings.TO_BE_RELEASE_NUMBER
						.getDefaultValue()));
		int recommendCount = PrefStore.getPreferences().getInt(
				MisPrefSettings.RECOMMEND_NUMBER.getId(),
				(Integer) (MisPrefSettings.RECOMMEND_NUMBER.getDefaultValue()));
		int appointmentCount = PrefStore.getPreferences().getInt(
				MisPrefSettings.ORDER_NUMBER.getId(),
				(Integer) (MisPrefSettings.ORDER_NUMBER.getDefaultValue()));

		if (toBeReleaseCount != 0) {
			tmp.add(mMenuList.get(0) + "(" + toBeReleaseCount + ")");
		} else {
			tmp.add(mMenuList.get(0));
		}
		if (appointmentCount != 0) {
			tmp.add(mMenuList.get(1) + "(" + appointmentCount + ")");
		} else {
			tmp.add(mMenuList.get(1));
		}
		if (recommendCount != 0) {
			tmp.add(mMenuList.get(2) + "(" + recommendCount + ")");
		} else {
			tmp.add(mMenuList.get(2));
		}
		return tmp;
	}

	/**
	 * 更新弹出菜单的标题
	 */
	final void updatePopupMenuTitles() {
		// Reads the same stored counts as getMenuTitlesWithCount.
		List<String> menuList = new ArrayList<String>();
		int toBeReleaseCount = PrefStore.getPreferences().getInt(
				MisPrefSettings.TO_BE_RELEASE_NUMBER.getId(),
				(Integer) (MisPrefSettings.TO_BE_RELEASE_NUMBER
						.getDefaultValue()));
		int recommendCount = PrefStore.getPreferences().getInt(
				MisPrefSettings.RECOMMEND_NUMBER.getId(),
				(Integer) (MisPrefSettings.RECOMMEND_NUMBER.getDefaultValue()));
		int appointmentCount = PrefStore.getPreferences().getInt(
				MisPrefSettings.ORDER_NUMBER.getId(),
				(Integer) (MisPrefSettings.ORDER_NUMBER.getDefaultValue()));
		if (toBeReleaseCount != 0) {
			menuList.add(mMenuList.get(0) + "(" + toBeReleaseCount + ")");
		} else {
			menuList.add(mMenuList.get(0));
		}
		if (appointmentCount != 0) {
			menuList.add(mMenuList.get(1) + "(" + appointmentCount + ")");
		} else {
			menuList.add(mMenuList.get(1));
		}
		if (recommendCount != 0) {
			menuList.add(mMenuList.get(2) + "(" + recommendCount + ")");
		} else {
			menuList.add(mMenuList.get(2));
		}
		// Refreshes the popup for the current selection on the title bar.
		updatePopupData(mSelectId, titleBar);
	}

	/**
	 * Empties each list whose adapter already exists and notifies that adapter, so a later switch
	 * back to it does not show old rows.
	 */
	private void showErrorState() {
		if (appointmentAdapter != null) {
			appointmentList.clear();
			appointmentAdapter.setOpportunities(appointmentList);
			appointmentAdapter.notifyDataSetChanged();
		}

		if (recommendAdapter != null) {
			recommendList.clear();
			recommendAdapter.setOpportunities(recommendList);
			recommendAdapter.notifyDataSetChanged();
		}

		if (releaseAdapter != null) {
			releaseList.clear();
			releaseAdapter.setOpportunities(releaseList);
			releaseAdapter.notifyDataSetChanged();
		}

		// The error view replaces the list adapter and disables item clicks; RemindListListener
		// turns clicks back on with a later reply whose total is above 0.
		listView.setAdapter(new ErrorAdapter(RemindActivity.this,
				R.color.white));
		listView.setOnItemClickListener(null);
		listView.setDividerHeight(0);
	}

	// 监听弹出菜单的回调实现
	@Override
	public void onMenuItemSelected(View view, String title, int position) {
		// Choosing menu 0 resets the filter to its preset keys, which drops any earlier
		// FilterActivity choice. filterModel must be set before switchMenu, because requestList
		// reads it into the parameters.
		if (position == 0) {
			buttonFilter.setVisibility(View.VISIBLE);
			filterModel = FilterLabelJson.keysToJson("2", "6");
		} else {
			filterModel = null;
			buttonFilter.setVisibility(View.GONE);
		}
		switchMenu(position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// With result OK, request code 11 reloads page 1 only while the appointment menu is shown.
		if (requestCode == 11) {
			if (resultCode == RESULT_OK) {
				switch (mSelectId) {
					case 1 :
						pageIndex = 1;
						showLoadingDialog(R.string.loading_message, false,
								null);
						int menu = mSelectId;
						requestList(menu, pageIndex, pageSize);
						break;
					default :
						break;
				}
			}
		} else if (requestCode == 51
				&& resultCode == RESULT_OK) {
			filterModel = data.getStringExtra("action_to_filter_model");
			if (releaseList != null) {
				releaseList.clear();
			}
			int menu = 0;
			pageIndex = 1;
			showLoadingDialog(R.string.loading_message, false, null);
			requestList(menu, pageIndex, pageSize);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.reload_btn :
				// Retries the current pageIndex, so a failed footer load retries the same page
				// instead of skipping it.
				loadTimeoutLayout.setVisibility(View.GONE);
				showLoadingDialog(R.string.loading_message, false, null);
				int menu = mSelectId;
				requestList(menu, pageIndex, pageSize);
				break;
			case R.id.loading_cancel :
				dismissLoadingDialog();
				break;
			case R.id.filter_btn :
				MobclickAgent.onEvent(RemindActivity.this,
						"event_58mis_crm_alert_filter");
				Intent intent = new Intent();
				intent.setClass(RemindActivity.this, FilterActivity.class);
				intent.putExtra("filtertype", 103);
				// Passes the current filter so FilterActivity can start from it; the result comes
				// back through onActivityResult with code 51.
				intent.putExtra("action_to_filter_model", filterModel);
				startActivityForResult(intent, 51);
				break;
			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化上下文
		super.onCreate(savedInstanceState);
		// Registers this screen with the application's activity list.
		MisApplication.getInstance().addActivity(this);

		// 关于bar
		{
			// The title bar is set up before the content view. The calls after it run in a set
			// order: initViews finds the views, bindListeners needs them, initMenuAndIntent needs
			// buttonFilter and titleBar, and only then are the requests sent.
			titleBar = this.getTitleBar();
			titleBar.setIsNeedDropArrow(true);
			titleBar.setRightLayoutVisiable(false);
			titleBar.setLeftBtnListener(new RemindCloseListener());
			titleBar.setMiddleClickListener(new RemindMenuClickListener());
		}

		setCRMContentView(R.layout.wuba_act_crm_remind_layout);
		initViews();
		bindListeners();
		initMenuAndIntent();
		requestInitialData();
		MobclickAgent.onEvent(RemindActivity.this, "event_58mis_crm_alert");
	}

	@Override
	protected void onDestroy() {
		// Removes the self-repeating tick so it stops redrawing the list after the screen is gone.
		handler.removeMessages(WHAT_REMINT);
		super.onDestroy();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissLoadingDialog();
		refreshView.onHeaderRefreshFinish();
		refreshView.onFooterLoadFinish();
		// The (Object) cast lets the instanceof check compile against the unrelated exception
		// type. A timeout shows both timeout layouts and hides mErrorLayout. Any other error hides
		// timeoutLayout but still shows loadTimeoutLayout with its reload button.
		if (error instanceof TimeoutError
				|| (Object) error instanceof ConnectTimeoutException) {
			if (timeoutLayout.getVisibility() == View.GONE) {
				timeoutLayout.setVisibility(View.VISIBLE);
			}
			if (loadTimeoutLayout.getVisibility() == View.GONE) {
				loadTimeoutLayout.setVisibility(View.VISIBLE);
			}
			mErrorLayout.setVisibility(View.GONE);
		} else {
			timeoutLayout.setVisibility(View.GONE);
			loadTimeoutLayout.setVisibility(View.VISIBLE);
		}
		// A BusinessError carries JSON in its message. Reason code -1008002 switches to the error
		// view. Every other error goes to callback.handleException.
		if (error instanceof BusinessError) {
			JSONObject object = JSON.parseObject(error.getMessage());
			String reasonCode = object.getString("res_code");
			if (reasonCode != null
					&& reasonCode
							.equals("-1008002")) {
				if (mSelectId == 1) {
					object.getJSONObject("extData");
				}
				showErrorState();
			} else {
				callback.handleException(error);
			}
		} else {
			callback.handleException(error);
		}
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		// Increments before the request and does not step back on failure, so the reload button
		// asks for this same page again.
		pageIndex++;
		requestList(mSelectId, pageIndex, pageSize);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Page 1 makes handleListResponse replace the list and updateAdapter set the adapter
		// again.
		pageIndex = 1;
		requestList(mSelectId, pageIndex, pageSize);
	}

	// 跳转选定的condition
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used directly as the index into the list of the current menu.
		switch (mSelectId) {
			case 0 :
				ReleaseOpportunitiy item = releaseList.get(position);
				// Set before requestDetail, because RemindDetailCallback reads the selected
				// position for pre-release opportunities.
				releaseAdapter.setSelectedPos(position);
				List<OppDbModle> oppModleList = DbHelper.query
						.where("oppId = ?", item.getOpportunityId()).find(
								OppDbModle.class);
				// Stores the opportunity id in the local database the first time the item is
				// opened; a repeat click finds the row and skips the insert. The adapter is
				// notified only after a new row is saved.
				if (oppModleList == null || oppModleList.size() == 0) {
					OppDbModle model = new OppDbModle();
					model.setOppId(item.getOpportunityId());
					model.save();
					releaseAdapter.notifyDataSetChanged();
				}
				requestDetail(releaseList.get(position).getOpportunityId());
				break;
			case 1 :
				AppointmentOpportunitiy apOpp = appointmentList.get(position);
				List<OppDbModle> apOppModleList = DbHelper.query
						.where("oppId = ?", apOpp.getOpportunityId()).find(
								OppDbModle.class);
				if (apOppModleList == null || apOppModleList.size() == 0) {
					OppDbModle model = new OppDbModle();
					model.setOppId(apOpp.getOpportunityId());
					model.save();
					appointmentAdapter.notifyDataSetChanged();
				}
				requestDetail(appointmentList.get(position).getOpportunityId());
				break;
			case 2 :
				RecommendOpportunitiy enOpp = recommendList.get(position);
				List<OppDbModle> enOppModleList = DbHelper.query
						.where("oppId = ?", enOpp.getOpportunityId()).find(
								OppDbModle.class);
				if (enOppModleList == null || enOppModleList.size() == 0) {
					OppDbModle model = new OppDbModle();
					model.setOppId(enOpp.getOpportunityId());
					model.save();
					recommendAdapter.notifyDataSetChanged();
				}
				requestDetail(recommendList.get(position).getOpportunityId());
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open title popup; otherwise it finishes the screen. super.onKeyDown
		// still runs in both cases.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (mTitleMenuPopu != null && mTitleMenuPopu.isShowing()) {
				dismissPopupWindow();
			} else
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent.
		setIntent(intent);
		this.intent = getIntent();
		// Only push intents change the screen. An unknown type keeps mSelectId, and switchMenu
		// then reloads the current menu from page 1.
		if ("push".equals(this.intent.getStringExtra("from"))) {
			showLoadingDialog(R.string.loading_message, false, null);
			String type = this.intent.getStringExtra("type");
			if (type.equals(REMIND_TYPE_PRE_RELEASE)) {
				mSelectId = 0;
			} else if (type.equals(REMIND_TYPE_APPOINTMENT)) {
				mSelectId = 1;
			} else if (type.equals(REMIND_TYPE_RECOMMEND)) {
				mSelectId = 2;
			}
			switchMenu(mSelectId);
		}
	}

	// 标题栏左侧按钮：关闭页面
	private final class RemindCloseListener
			implements
				MisTitleBar.ViewClickListener {

		@Override
		public void onViewClicked(TextView view) {
			finish();
		}
	}

	// 标题栏中间：弹出菜单
	private class RemindMenuClickListener
			implements
				MisTitleBar.ViewClickListener {

		@Override
		public void onViewClicked(TextView view) {
			// While mockStatus is set, the popup never opens; the drop arrow is hidden and the
			// title is forced to the first menu entry.
			if (!mockStatus) {
				MobclickAgent.onEvent(RemindActivity.this,
						CrmConstants.UM_EVENT_CUSTOMER_TITLECLICK);
				showPopupWindow(mSelectId, getMenuTitlesWithCount());
			} else {
				titleBar.setIsNeedDropArrow(false);
				titleBar.setTitleText(mMenuList.get(0));
			}
		}
	}
}
