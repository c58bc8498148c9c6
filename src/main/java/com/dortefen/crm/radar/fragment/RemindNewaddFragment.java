/*
 * Shows one page at a time of member opportunities in a swipe-menu list below a header row, and
 * requests the first page along with library counts once the activity is created. Every list
 * request takes credentials from stored preferences plus pageIndex, pageSize and the filter code,
 * and its reply goes to listener objects built with this fragment. A reload resets pageIndex to 1;
 * it runs on an UPDATE event from the swipe menu or when a filter result arrives. Tapping a row
 * records currentOpp and libType, then requests that opportunity's basic info, and all requests
 * share one loading dialog.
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

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.base.listener.EventListener;
import com.dortefen.crm.base.listener.EventType;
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

/**
 * 新增雷达，新增商机
 */
public class RemindNewaddFragment extends Fragment implements AdapterView.OnItemClickListener, EventListener {

    /**
     * Sent as the page size with every list request, so each page asks for 10 rows.
     */
    private int pageSize = 10;

    /**
     * One-based page number read by buildListParams at call time; reloadData sets it back to 1.
     */
    int pageIndex = 1;

    PullToRefreshView refreshView;

    private SwipeMenuListView listView;

    private LoadingDialog loadingDialog;

    /**
     * The same list instance is handed to the adapter and to SwipListItem, so its contents must be
     * changed in place rather than the field reassigned.
     */
    List<MemberOppInfo> memberOppList;

    MemberOppAdapter adapter;

    private SwipListItem swipListItem;

    /**
     * One listener handles both success and error of list requests.
     */
    RemindNewaddListListener refreshCallback = new RemindNewaddListListener(this);

    /**
     * Despite its name, this listener receives the success and error of the getLibDetail request,
     * not of a page load.
     */
    private RemindNewaddLibCountListener loadMoreCallback = new RemindNewaddLibCountListener(this);

    // 临时库，全量库
    int libType = 6;

    /**
     * Set by onItemClick just before the basic-info request for that row.
     */
    MemberOppInfo currentOpp;

    /**
     * Replaced in onActivityResult; its getFc() value is sent as "fc" with list requests.
     */
    FilterInfo filterInfo = new FilterInfo();

    ErrorMessageView errorView;

    LibCount libCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.wuba_act_radar_member_opp_fragment, null);
        initViews(mainView);
        initSwipeMenu();
        return mainView;
    }

    /**
     * Must run before initSwipeMenu, because SwipListItem is built from the listView,
     * memberOppList and adapter assigned here.
     */
    private void initViews(View mainView) {
        refreshView = (PullToRefreshView) mainView.findViewById(R.id.wuba_radar_member_opp_refresh_view);
        listView = (SwipeMenuListView) mainView.findViewById(R.id.wuba_radar_member_opp_listview);
        errorView = (ErrorMessageView) mainView.findViewById(R.id.wuba_radar_error_layout);

        setRefreshListeners();
        memberOppList = new ArrayList<MemberOppInfo>();
        adapter = new MemberOppAdapter(getActivity(), memberOppList);
        // The header is added before setAdapter, as older ListView versions require, and it takes
        // position 0, so data rows are shifted by one in onItemClick.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.wuba_view_radar_list_head, null));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // DeptMemberEvent is delivered to the method named onEventMainThread; onDestroy removes
        // this registration.
        EventBus.getDefault().register(this, "onEventMainThread", DeptMemberEvent.class);
    }

    private void setRefreshListeners() {
        refreshView.setOnHeaderRefreshListener(new RemindNewaddHeaderRefreshListener(this));
        refreshView.setOnFooterLoadListener(new RemindNewaddFooterLoadListener(this));
        errorView.setReloadListener(new RemindNewaddReloadListener(this));
    }

    /**
     * Preferences are read on every call, so a changed token or owner is picked up; a missing
     * setting falls back to its default. Right after reloadData, pageIndex goes out as "1" and
     * pageSize as "10".
     */
    final HashMap<String, String> buildListParams() {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        requestParams.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        requestParams.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        requestParams.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        requestParams.put("pageSize", pageSize + "");
        requestParams.put("pageIndex", pageIndex + "");
        requestParams.put("fc", filterInfo.getFc());
        return requestParams;
    }

    /**
     * The page is reset before the params are built, so the request always asks for the first
     * page.
     */
    private void reloadData() {
        pageIndex = 1;
        showLoading();
        CrmApiRequests.getMemberNewOppList(buildListParams(), refreshCallback, refreshCallback);
    }

    /**
     * Builds a one-item swipe menu and registers this fragment as its EventListener, which is how
     * swipe actions reach onEvent.
     */
    public void initSwipeMenu() {
        swipListItem = new SwipListItem(getActivity(), listView, memberOppList);
        swipListItem.createOneSwipeMenu();
        swipListItem.setListener(this);
        swipListItem.setAdapter(adapter);
    }

    @Override
    public void onEvent(EventType eventType, int moduleHashCode, Object object, Bundle extraInfo) {
        // UPDATE reloads the list from page 1; LOADING is accepted but does nothing.
        if (EventType.UPDATE == eventType) {
            // 刷新商机列表
            reloadData();
        } else if (EventType.LOADING == eventType) {
        }
    }

    /**
     * Only credentials and the opportunity id are sent; unlike list requests there is no bspId,
     * paging or filter.
     */
    private HashMap<String, String> buildOppParams(String opportunityId) {
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        requestParams.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        requestParams.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        requestParams.put("opportunityId", opportunityId);
        return requestParams;
    }

    /**
     * The dialog is created once and reused; it is shown only when not already showing, so
     * overlapping requests do not show it twice.
     */
    public void showLoading() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            if (loadingDialog == null) {
                String message = getResources().getString(R.string.loading_message);
                loadingDialog = new LoadingDialog.Builder(getActivity()).setMessage(message).create();
            }
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoading();
        // Library counts and the first page are requested together under one loading dialog, each
        // with its own listener, and both carry page 1 and the initial filter.
        CrmApiRequests.getLibDetail(buildListParams(), loadMoreCallback, loadMoreCallback);
        CrmApiRequests.getMemberNewOppList(buildListParams(), refreshCallback, refreshCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initViews.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DeptMemberEvent onEventMainThread) {
        // Only the visible fragment passes the event to its swipe menu, so hidden fragments that
        // also registered leave it alone.
        if (isVisible()) {
            swipListItem.getDeptMemberEvent(onEventMainThread);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int currentPosition, long arg3) {
        // Position minus 1 maps past the header view; clicks on the header itself are ignored.
        if (currentPosition < 1) {
            return;
        }
        // Subtracts the header: a tap at position 3 reads memberOppList index 2.
        currentOpp = memberOppList.get(currentPosition - 1);
        // A library type name of "临时库" gives libType 5; any other name gives 6.
        if (currentOpp.getLibTypeName().equals("临时库")) {
            libType = 5;
        } else {
            libType = 6;
        }
        // 加载商机基本信息
        showLoading();
        // The detail has its own error listener, so a failure leaves the list and its page as they are.
        RemindNewaddBaseInfoListener baseInfoListener = new RemindNewaddBaseInfoListener(this);
        CrmApiRequests.getOpportunityBasic(buildOppParams(currentOpp.getOppId()), baseInfoListener,
                baseInfoListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code other than 17 that returns RESULT_OK is treated as a filter result: its
        // "filter" extra replaces filterInfo and the list reloads from page 1.
        if (requestCode != 17) {
            if (resultCode == Activity.RESULT_OK) {
                filterInfo = ((FilterInfo) data.getExtras().getSerializable("filter"));
                reloadData();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end tracking under this class name, paired with onPageStart in onResume.
        MobclickAgent.onPageEnd("RemindNewaddFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RemindNewaddFragment");
    }

}
