/*
 * Shows a paged, swipe-enabled list of members' opportunities with pull-to-refresh, load-more and
 * retry. Creating the view shows a loading dialog and sends two requests with the same parameters,
 * one for the list and one for the library counts. The parameters come from saved login
 * preferences plus the fields pageIndex, pageSize, filterInfo, businessTimeType and orderByDesc.
 * Re-sorting and new filters reset pageIndex to 1 and request again. Tapping a row sets oppType
 * and requests that opportunity's basic info. The fragment registers for department-member events
 * while its view is built and unregisters in onDestroy.
 */
package com.dortefen.crm.radar.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dortefen.crm.R;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.external.swipelistview.SwipeMenuListView;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.model.crm.LibCount;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.action.DeptMemberEvent;
import com.dortefen.crm.radar.adapter.MemberOppAdapter;
import com.dortefen.crm.radar.model.FilterInfo;
import com.dortefen.crm.radar.model.MemberOppInfo;
import com.dortefen.crm.radar.view.SwipListItem;
import com.dortefen.crm.view.ErrorMessageView;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemberFollowFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	/**
	 * The adapter wraps memberList itself, so changes to that list show once the adapter is
	 * notified.
	 */
	MemberOppAdapter memberAdapter;
	List<MemberOppInfo> memberList;
	private SwipeMenuListView listView;
	private LoadingDialog loadingDialog;
	ErrorMessageView errorView;
	PullToRefreshView refreshView;
	/**
	 * Sent as "pageSize" on every list request.
	 */
	private int pageSize = 10;

	/**
	 * Starts at 1 and is reset to 1 before every full reload.
	 */
	int pageIndex = 1;

	// 时间控制的默认值
	private int businessTimeType = 5;
	/**
	 * Holds 1 or 2, and toggleSortOrder switches between them.
	 */
	private int orderByDesc = 1;
	private SwipListItem swipeItem;

	MemberOppInfo selectedMember;

	/**
	 * One instance serves as both the success and the error callback for every list request.
	 */
	MemberFollowOppListListener listCallback = new MemberFollowOppListListener(
			this);
	LibCount libCount;
	private MemberFollowLibCountListener countCallback = new MemberFollowLibCountListener(this);
	/**
	 * Set to 5 or 6 from the library type of the row last tapped.
	 */
	int oppType = 6;
	/**
	 * Replaced by the filter returned to onActivityResult. Its fc value goes into every list
	 * request.
	 */
	FilterInfo filterInfo = new FilterInfo();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wuba_act_radar_member_opp_fragment, null);
		initViews(view);
		// This must follow initViews, because the swipe menu needs the list view, list and adapter
		// created there.
		setupSwipeMenu();
		return view;
	}

	public MemberFollowFragment() {
	}
	
	/**
	 * 初始化页面信息
	 * 
	 * @param parent
	 */
	private void initViews(View parent) {
		// The dialog is shown before the requests go out, and nothing in this class hides it on
		// their return.
		showLoading();

		refreshView = (PullToRefreshView) parent
				.findViewById(R.id.wuba_radar_member_opp_refresh_view);
		listView = (SwipeMenuListView) parent
				.findViewById(R.id.wuba_radar_member_opp_listview);
		errorView = (ErrorMessageView) parent.findViewById(R.id.wuba_radar_error_layout);
		setRefreshListeners();

		memberList = new ArrayList<MemberOppInfo>();
		memberAdapter = new MemberOppAdapter(getActivity(),
				memberList);
		// The header is added before setAdapter, which older ListView versions require. It also
		// shifts every row position by one, which onItemClick undoes.
		listView.addHeaderView(LayoutInflater.from(this.getActivity())
				.inflate(R.layout.wuba_view_radar_list_head, null));
		listView.setAdapter(memberAdapter);
		listView.setOnItemClickListener(this);
		// Each call builds its own parameter map, so the list and count requests do not share one
		// map object.
		CrmApiRequests.getMemberOppList(buildListParams(), listCallback,
				listCallback);

		CrmApiRequests.getLibDetail(buildListParams(), countCallback, countCallback);

		// The handler is registered by method name, and onDestroy removes it.
		EventBus.getDefault().register(this, "onEventMainThread",
				DeptMemberEvent.class);
	}

	/**
	 * 初始化下拉、点击监听器
	 */
	private void setRefreshListeners() {
		// 下拉刷新
		refreshView.setOnHeaderRefreshListener(new MemberFollowHeaderRefreshListener(this));

		// 上拉加载
		refreshView.setOnFooterLoadListener(new MemberFollowFooterLoadListener(this));

		// 错误页面点击重试
		errorView.setReloadListener(new MemberFollowReloadListener(this));
	}

	/**
	 * 初始化所有跟进列表的参数
	 * @return 跟进列表网络请求参数
	 */
	final HashMap<String, String> buildListParams() {
		// Preferences are read again on each call, falling back to each setting's default when a
		// key is missing. Numbers go in as strings, so pageIndex 3 becomes "3".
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
		params.put("bspId", PrefStore.getPreferences().getString(
				MisPrefSettings.BSP_ID.getId(),
				(String) MisPrefSettings.BSP_ID.getDefaultValue()));
		params.put("pageSize", pageSize + "");
		params.put("pageIndex", pageIndex + "");
		params.put("fc", filterInfo.getFc());
		params.put("businessTimeTypeId", businessTimeType + "");
		params.put("isOrderByDesc", orderByDesc + "");

		return params;
	}
	
	/**
	 * 根据请求参数重新加载列表
	 */
	private void reloadList() {
		// The page is reset before buildListParams reads it, so the reload always asks for page 1.
		pageIndex = 1;
		showLoading();
		CrmApiRequests.getMemberOppList(buildListParams(), listCallback,
				listCallback);
	}
	
	/**
	 * 改变排序类型
	 */
	public boolean toggleSortOrder() {
		// The result is true when the new order is 2, false after switching back to 1, and true if
		// the value was neither. In that last case the value stays unchanged.
		boolean isAscending = false;
		if (orderByDesc == 1) {
			orderByDesc = 2;
			isAscending = true;
		} else if (orderByDesc == 2) {
			orderByDesc = 1;
		} else {
			isAscending = true;
		}
		showLoading();
		// The page is reset first so the re-sorted list starts from page 1.
		pageIndex = 1;
		CrmApiRequests.getMemberOppList(buildListParams(), listCallback,
				listCallback);
		return isAscending;
	}

	/**
	 * 初始化侧滑settings
	 */
	public void setupSwipeMenu() {
		swipeItem = new SwipListItem(getActivity(), listView, memberList);
		swipeItem.createSwipeMenu();
		swipeItem.setAdapter(memberAdapter);
	}

	/**
	 * 显示加载对话框
	 */
	public void showLoading() {
		// The dialog is created once and reused on every later call.
		if (loadingDialog == null) {
			String msg = getResources().getString(R.string.loading_message);
			loadingDialog = new LoadingDialog.Builder(getActivity()).setMessage(msg).create();
		}
		loadingDialog.show();
	}

	/**
	 * 关闭加载对话框
	 */
	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with request code 17 are ignored whatever their result code.
		if (requestCode == 17) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			// This expects the result intent to carry a FilterInfo under "filter". The list then
			// reloads from page 1 with it.
			filterInfo = (FilterInfo) data.getExtras().getSerializable("filter");
			reloadList();
		}
	}

	/**
	 * 初始化线索详情参数
	 * @param oppId 线索id
	 * @return 网络请求参数表
	 */
	private HashMap<String, String> buildDetailParams(String oppId) {
		// Detail requests carry only the credentials and the opportunity id, with no paging,
		// filter or bspId.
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
		params.put("opportunityId", oppId);
		return params;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// the list has a header view, so positions are shifted by one
		if (arg2 == 0) {
			return;
		}
		// Position 1, the first row under the header, maps to memberList index 0.
		selectedMember = memberList.get(arg2 - 1);
		// equals is called on the type name, so each item must have a non-null library type name.
		if (selectedMember.getLibTypeName().equals("临时库")) {
			oppType = 5;
		} else {
			oppType = 6;
		}
		showLoading();
		// The detail has its own error listener, so a failure leaves the list and its page as they are.
		MemberFollowBaseInfoListener baseInfoListener = new MemberFollowBaseInfoListener(this);
		// A new listener is created for each tap and given this fragment, so it can read
		// selectedMember and oppType.
		CrmApiRequests.getOpportunityBasic(
				buildDetailParams(selectedMember.getOppId()),
				baseInfoListener, baseInfoListener);
	}

	public void onEventMainThread(DeptMemberEvent event) {
		// Events that arrive while the fragment is hidden are dropped, not queued.
		if (isVisible()) {
			swipeItem.getDeptMemberEvent(event);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This matches the registration made in initViews.
		EventBus.getDefault().unregister(this);
	}
}
