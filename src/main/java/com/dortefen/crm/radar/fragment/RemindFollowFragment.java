/*
 * Shows a paged list of member opportunities that need follow-up, with pull-to-refresh, load-more,
 * a swipe menu and a follow-status filter. onCreateView runs initViews, which binds views, builds
 * the adapter over memberOppList, requests page one and the library detail, and registers for
 * DeptMemberEvent; initSwipeMenu then wraps the same list and adapter, so it must come after
 * initViews. The filter returned through onActivityResult resets paging and reloads the list. A
 * row click loads that opportunity's basic info, with libType chosen from the row's library name.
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
import android.widget.AdapterView.OnItemClickListener;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.external.swipelistview.SwipeMenuListView;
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

public class RemindFollowFragment extends Fragment implements
        OnItemClickListener {

    private SwipeMenuListView listView;

    private SwipListItem swipListItem;

    private LoadingDialog loadingDialog;

    PullToRefreshView refreshView;

    ErrorMessageView errorMessageView;

    MemberOppAdapter adapter;

    List<MemberOppInfo> memberOppList;

    /**
     * Rows per page, sent as "pageSize" with every list request.
     */
    private int pageSize = 10;

    /**
     * 1-based page number sent as "pageIndex"; reloadList sets it back to 1.
     */
    int pageIndex = 1;

    private int listSizeDefault = 5;

    private int startPage = 1;

    RemindFollowListListener listErrorListener = new RemindFollowListListener(
            RemindFollowFragment.this);

    private RemindFollowLibCountListener countErrorListener = new RemindFollowLibCountListener(
            RemindFollowFragment.this);

    LibCount libCount;

    /**
     * Row last clicked, kept on the fragment after onItemClick so it can be read once the detail
     * request is answered.
     */
    MemberOppInfo selectedOpp;
    /**
     * 6 by default and for any row outside the temp library; 5 when the clicked row's library name
     * is the temp library.
     */
    int libType = 6;

    /**
     * Starts as an empty FilterInfo and is replaced as a whole when a filter result comes back.
     */
    FilterInfo filterInfo = new FilterInfo();

    /**
     * Per-opportunity request: the three stored identity values plus the given opportunityId, with
     * no paging fields.
     */
    private HashMap<String, String> buildOppParams(String oppId) {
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

    private void initViews(View v) {
        refreshView = (PullToRefreshView) v
                .findViewById(R.id.wuba_radar_member_opp_refresh_view);
        listView = (SwipeMenuListView) v
                .findViewById(R.id.wuba_radar_member_opp_listview);
        errorMessageView = (ErrorMessageView) v
                .findViewById(R.id.wuba_radar_error_layout);
        bindListeners();
        memberOppList = new ArrayList<>();
        adapter = new MemberOppAdapter(getActivity(), memberOppList);
        // The header is added before setAdapter, which makes list positions run one ahead of
        // memberOppList indexes; onItemClick relies on that offset.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(
                R.layout.wuba_view_radar_list_head, null));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The dialog is shown before the first request; the listeners hold this fragment and can
        // reach hideLoading.
        showLoading();
        com.dortefen.crm.http.CrmApiRequests.getMemberToBeReleaseOppList(buildListParams(), listErrorListener,
                listErrorListener);
        com.dortefen.crm.http.CrmApiRequests.getLibDetail(buildListParams(), countErrorListener,
                countErrorListener);

        // Subscribes by method name, so renaming onEventMainThread breaks delivery; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this, "onEventMainThread",
                DeptMemberEvent.class);

    }

    private void bindListeners() {
        refreshView
                .setOnHeaderRefreshListener(new RemindFollowHeaderRefreshListener(
                        RemindFollowFragment.this));
        refreshView
                .setOnFooterLoadListener(new RemindFollowFooterLoadListener(
                        RemindFollowFragment.this));
        errorMessageView.setReloadListener(new RemindFollowReloadListener(
                RemindFollowFragment.this));
    }


    /**
     * 构建商机列表的请求参数.
     */
    final HashMap<String, String> buildListParams() {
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

        // Numbers are sent as strings, e.g. pageIndex 3 with pageSize 10 gives "3" and "10", so
        // the server is asked for rows 21 to 30.
        params.put("pageSize", pageSize + "");
        params.put("pageIndex", pageIndex + "");
        // "fc" carries the follow status from the current filter, so changing filterInfo changes
        // every later list request.
        params.put("fc", filterInfo.getFollowFc()); // 跟进状态
        return params;
    }

    /**
     * Only the list is reloaded; the library detail fetched in initViews is not requested again.
     */
    private void reloadList() {
        pageIndex = 1;
        showLoading();
        com.dortefen.crm.http.CrmApiRequests.getMemberToBeReleaseOppList(buildListParams(), listErrorListener,
                listErrorListener);
    }

    /**
     * Needs listView, memberOppList and adapter from initViews, so it must run after it.
     */
    public void initSwipeMenu() {
        swipListItem = new SwipListItem(this.getActivity(), listView, memberOppList);
        swipListItem.createSwipeMenu();
        swipListItem.setAdapter(adapter);
    }

    public void showLoading() {
        // The dialog is created once on first use and reused afterwards.
        if (loadingDialog == null) {
            String msg = getResources().getString(R.string.loading_message);
            loadingDialog = new LoadingDialog.Builder(this.getActivity()).setMessage(msg).create();
        }
        loadingDialog.show();
    }

    /**
     * Needs showLoading to have run at least once, since it reads loadingDialog without creating
     * it.
     */
    public void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 获得Activity传回的跟进状况筛选参数.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code except 17 with RESULT_OK is taken as a filter result: the "filter"
        // extra replaces filterInfo and the list restarts at page one. Code 17 is ignored even
        // when OK.
        if (requestCode != 17 && resultCode == Activity.RESULT_OK) {
            filterInfo = (FilterInfo) data.getExtras().getSerializable("filter");
            reloadList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wuba_act_radar_member_opp_fragment, null);
        initViews(view);
        initSwipeMenu();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DeptMemberEvent event) {
        // Both this fragment and its parent must be visible, so only the list on screen passes the
        // event to the swipe menu.
        if (this.isVisible() && this.getParentFragment().isVisible()) {
            swipListItem.getDeptMemberEvent(event);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Subtracts 1 for the header view. A click on the header (position 0) is ignored.
        if (position < 1) {
            return;
        }
        selectedOpp = memberOppList.get(position - 1);
        // The row's library name picks the type: "临时库" gives 5, any other name gives 6.
        if (selectedOpp.getLibTypeName().equals("临时库")) {
            libType = 5;
        } else {
            libType = 6;
        }
        showLoading();
        // The detail has its own error listener, so a failure leaves the list and its page as they are.
        RemindFollowBaseInfoListener baseInfoListener = new RemindFollowBaseInfoListener(
                        RemindFollowFragment.this);
        com.dortefen.crm.http.CrmApiRequests.getOpportunityBasic(buildOppParams(selectedOpp.getOppId()), baseInfoListener,
                        baseInfoListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RemindFollowFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RemindFollowFragment");
    }
}
