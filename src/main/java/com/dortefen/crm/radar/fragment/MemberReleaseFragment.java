/*
 * Shows a paged list of member opportunities that can be pulled to refresh, with a header row and
 * a swipe menu, fed by CrmApiRequests. onCreateView inflates the layout and runs initViews, which
 * fires the first list and count requests, and then initSwipeMenu, which needs the listView,
 * oppList and oppAdapter that initViews creates. The response and refresh listeners are separate
 * classes built with this fragment, and the package-private fields and buildListParams are visible
 * to them. A filter result from another screen replaces filterInfo and reloads from page one, and
 * tapping a row requests that row's opportunity detail.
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

public class MemberReleaseFragment extends Fragment implements AdapterView.OnItemClickListener{

	private SwipeMenuListView listView;
	
	PullToRefreshView refreshView;
	
	MemberOppAdapter oppAdapter;
	
	List<MemberOppInfo> oppList;
	
	private LoadingDialog loadingDialog;
	
	ErrorMessageView errorView;
	
	private SwipListItem swipeItem;
	
	/**
	 * Page size sent with every list request as the string "10".
	 */
	private int pageSize = 10;
	
	/**
	 * One-based page number read by buildListParams at call time; reloadList puts it back to 1.
	 */
	int pageIndex = 1;
	
	LibCount libCount;
	
	/**
	 * Row chosen in onItemClick; its opportunity id keys the detail request.
	 */
	MemberOppInfo selectedMember;
	
	/**
	 * Set to 5 or 6 in onItemClick from the chosen row's lib type name.
	 */
	int libTypeCode = 6;
	
	/**
	 * Sent unchanged as "businessTimeTypeId" = "3" in every list request.
	 */
	private int businessTimeTypeId = 3;
	
	/**
	 * Sent unchanged as "isOrderByDesc" = "2" in every list request.
	 */
	private int isOrderByDesc = 2;
	
	/**
	 * Each listener is built with this fragment.
	 */
	MemberReleaseListResponseListener listCallback = new MemberReleaseListResponseListener(this);
	
	private LibCountResponseListener memberCallback = new LibCountResponseListener(this);
	
	/**
	 * Starts with a fresh FilterInfo and is swapped for the one returned in onActivityResult; its
	 * getFc() becomes the "fc" parameter.
	 */
	FilterInfo filterInfo = new FilterInfo();
		
	/**
	 * 客户详情请求参数
	 * 
	 * @param oppId 所属商机ID
	 */
	private HashMap<String, String> buildOpportunityParams(String oppId){
		// Carries only the stored owner, user name and token plus the opportunity id, with no
		// paging or filter keys; each pref falls back to its declared default.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String)MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String)MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token",  PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("opportunityId",oppId);
		return params;
	}
	
	private void initViews(View view){
		// The dialog is shown before any request goes out, so it covers both first loads.
		showLoading();
		refreshView = (PullToRefreshView) view.findViewById(R.id.wuba_radar_member_opp_refresh_view);
		listView = (SwipeMenuListView) view.findViewById(R.id.wuba_radar_member_opp_listview);
		errorView = (ErrorMessageView) view.findViewById(R.id.wuba_radar_error_layout);
		// Must follow the findViewById calls, since it wires listeners onto refreshView and
		// errorView.
		initListeners();
		oppList = new ArrayList<MemberOppInfo>();
		oppAdapter = new MemberOppAdapter(getActivity(), oppList);
		final View header = LayoutInflater.from(getActivity()).inflate(R.layout.wuba_view_radar_list_head, null);
		// The header is added before setAdapter, and it shifts every data row down by one
		// position, which onItemClick undoes.
		listView.addHeaderView(header);
		listView.setAdapter(oppAdapter);
		listView.setOnItemClickListener(this);
		// Both first requests get the same list parameters, built while pageIndex is still 1.
		CrmApiRequests.getMemberOppList(buildListParams(), listCallback, listCallback);
		CrmApiRequests.getLibDetail(buildListParams(), memberCallback, memberCallback);
		
		// The handler is looked up by its method name, so renaming onEventMainThread breaks
		// delivery; onDestroy undoes this registration.
		EventBus.getDefault().register(this, "onEventMainThread", DeptMemberEvent.class);
	}
	
	private void initListeners() {
		refreshView.setOnHeaderRefreshListener(new MemberReleaseHeaderRefreshListener(this));
		refreshView.setOnFooterLoadListener(new MemberReleaseFooterLoadListener(this));
		errorView.setReloadListener(new MemberReleaseReloadListener(this));
	}
	
	/**
	 * 构建List参数
	 */
	final HashMap<String, String> buildListParams(){
		// A new map is built on each call, so it reflects pageIndex and filterInfo as they are at
		// that moment; for example the first page yields "pageSize"="10" and "pageIndex"="1".
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String)MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String)MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token",  PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String)MisPrefSettings.BSP_ID.getDefaultValue()));
		params.put("pageSize", String.valueOf(pageSize));
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("fc", filterInfo.getFc());
		params.put("businessTimeTypeId", String.valueOf(businessTimeTypeId));
		params.put("isOrderByDesc", String.valueOf(isOrderByDesc));
		return params;
	}
	
	private void reloadList() {
		// Resets paging before building parameters, so a new filter or reload always asks for page
		// 1.
		pageIndex = 1;
		showLoading();
		CrmApiRequests.getMemberOppList(buildListParams(), listCallback, listCallback);
	}

	/**
	 * 侧滑菜单条目初始化
	 */
	public void initSwipeMenu(){
		swipeItem = new SwipListItem(getActivity(),listView,oppList);
		swipeItem.createSwipeMenu();
		swipeItem.setAdapter(oppAdapter);
	}
	
	/**
	 * 显示加载框
	 */
	public void showLoading() {
		// The dialog is created once, on first use, and then reused by later calls.
		if (loadingDialog == null) {
			String msg = getResources().getString(R.string.loading_message);
			loadingDialog = new LoadingDialog.Builder(getActivity()).setMessage(msg).create();
			
		}
		loadingDialog.show();
	}

	/**
	 * 取消加载框
	 */
	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		// Results for request code 17 are ignored; any other request code that returns RESULT_OK
		// must carry a "filter" extra.
		if (requestCode != 17 && resultCode == Activity.RESULT_OK) {
			final Bundle bundle = data.getExtras();
			filterInfo = (FilterInfo) bundle.getSerializable("filter");
			reloadList();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wuba_act_radar_member_opp_fragment, null);
		initViews(view);
		initSwipeMenu();
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the EventBus registration that initViews makes.
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * 部门成员变动后，更新列表数据
	 */
	public void onEventMainThread(DeptMemberEvent event){
		// Events are passed on only while the fragment is visible; swipeItem exists by then
		// because onCreateView builds it.
		if(isVisible()){
			swipeItem.getDeptMemberEvent(event);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第0项是列表头
		if (position < 1) {
			return;
		}
		selectedMember = oppList.get(position - 1);
		// The comparison calls equals on the row's value, so that row must have a non-null lib
		// type name.
		if(selectedMember.getLibTypeName().equals("\u4e34\u65f6\u5e93")){
			libTypeCode = 5;
		}else{
			libTypeCode = 6;
		}
		showLoading();
		// The detail has its own error listener, so a failure leaves the list and its page as they are.
		OppDetailResponseListener detailListener = new OppDetailResponseListener(this);
		CrmApiRequests.getOpportunityBasic(buildOpportunityParams(selectedMember.getOppId()), detailListener, detailListener);
	}
}
