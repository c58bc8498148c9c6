/*
 * Shows a pageable list of member opportunities that are due for release, with a header row and a
 * swipe menu, and is hosted as a hidden child of RemindRelaseFragment. Unlike a page started from
 * onActivityCreated, it starts the first list request and the library-count request at the end of
 * initViews, during onCreateView. List parameters are credentials from preferences plus paging and
 * the protect filter code, and replies go to listener objects built with this fragment. Tapping a
 * row requests that opportunity's basic info, while a filter result from onActivityResult reloads
 * from page 1.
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

/**
 * 保护雷达
 */
public class RemindProtectFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Page size sent with every list request, fixed at 10.
     */
    private int pageSize = 10;

    /**
     * One-based page number read by buildListParams; reloadData sets it to 1.
     */
    int pageIndex = 1;

    PullToRefreshView refreshView;

    private SwipeMenuListView listView;

    private LoadingDialog loadingDialog;

    /**
     * Shared by reference with the adapter and SwipListItem, so it must be changed in place.
     */
    List<MemberOppInfo> memberOppList;

    MemberOppAdapter adapter;

    private SwipListItem swipListItem;

    /**
     * Receives both success and error of the to-be-released list request.
     */
    RemindProtectOppListListener refreshCallback = new RemindProtectOppListListener(this);

    /**
     * Despite its name, this listener handles the getLibDetail library-count request.
     */
    private RemindProtectLibCountListener loadMoreCallback = new RemindProtectLibCountListener(this);

    // 临时库，全量库
    int libType = 6;

    MemberOppInfo currentOpp;

    /**
     * Replaced by onActivityResult; only its getProtectFc() value is sent with list requests.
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
     * The dialog is shown first because both requests at the end of this method start right away
     * and dismiss it when they reply.
     */
    private void initViews(View mainView) {
        // 请求成功后dismiss
        showLoading();
        refreshView = (PullToRefreshView) mainView.findViewById(R.id.wuba_radar_member_opp_refresh_view);
        listView = (SwipeMenuListView) mainView.findViewById(R.id.wuba_radar_member_opp_listview);
        errorView = (ErrorMessageView) mainView.findViewById(R.id.wuba_radar_error_layout);
        setRefreshListeners();
        memberOppList = new ArrayList<MemberOppInfo>();
        adapter = new MemberOppAdapter(getActivity(), memberOppList);
        // The header takes position 0, so onItemClick subtracts one to reach the data row.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.wuba_view_radar_list_head, null));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The list and the counts are requested from the same initial state: page 1 and an empty
        // filter.
        CrmApiRequests.getMemberToBeReleaseOppList(buildListParams(), refreshCallback, refreshCallback);
        CrmApiRequests.getLibDetail(buildListParams(), loadMoreCallback, loadMoreCallback);
        // Delivery goes to onEventMainThread by name; onDestroy removes this registration.
        EventBus.getDefault().register(this, "onEventMainThread", DeptMemberEvent.class);
    }

    private void setRefreshListeners() {
        refreshView.setOnHeaderRefreshListener(new RemindProtectHeaderRefreshListener(this));
        refreshView.setOnFooterLoadListener(new RemindProtectFooterLoadListener(this));
        errorView.setReloadListener(new RemindProtectReloadListener(this));
    }

    /**
     * Preferences are read on each call, falling back to each setting's default; pageIndex and
     * pageSize are sent as decimal strings, e.g. "1" and "10".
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
        requestParams.put("fc", filterInfo.getProtectFc());
        return requestParams;
    }

    /**
     * Resets to the first page before the params are built, then shows the dialog.
     */
    private void reloadData() {
        pageIndex = 1;
        showLoading();
        CrmApiRequests.getMemberToBeReleaseOppList(buildListParams(), refreshCallback, refreshCallback);
    }

    /**
     * Builds the full swipe menu with no EventListener set, so swipe actions do not trigger a
     * reload here.
     */
    public void initSwipeMenu() {
        swipListItem = new SwipListItem(getActivity(), listView, memberOppList);
        swipListItem.createSwipeMenu();
        swipListItem.setAdapter(adapter);
    }

    /**
     * Carries only credentials and the opportunity id, with no bspId, paging or filter.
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
     * 自定义的进度条
     */
    public void showLoading() {
        // The dialog is built lazily once and reused; each call shows it again.
        if (loadingDialog == null) {
            String message = getResources().getString(R.string.loading_message);
            loadingDialog = new LoadingDialog.Builder(getActivity()).setMessage(message).create();
        }
        loadingDialog.show();
    };

    /**
     * Dismisses only while the dialog is showing.
     */
    public void dismissLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(DeptMemberEvent onEventMainThread) {
        // Acts only when both this fragment and its host are visible, so the event is ignored
        // while the protect tab is hidden.
        if (isVisible() && getParentFragment().isVisible()) {
            swipListItem.getDeptMemberEvent(onEventMainThread);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int currentPosition, long arg3) {
        if (currentPosition < 1) {
            return;
        }
        // Tap position 2 maps to memberOppList index 1.
        currentOpp = memberOppList.get(currentPosition - 1);
        // "临时库" gives libType 5; any other library type name gives 6.
        if (currentOpp.getLibTypeName().equals("临时库")) {
            libType = 5;
        } else {
            libType = 6;
        }
        // 加载商机基本信息
        showLoading();
        // The detail has its own error listener, so a failure leaves the list and its page as they are.
        RemindProtectBaseInfoListener baseInfoListener = new RemindProtectBaseInfoListener(
                RemindProtectFragment.this);
        CrmApiRequests.getOpportunityBasic(buildOppParams(currentOpp.getOppId()), baseInfoListener, baseInfoListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code except 17 returning RESULT_OK is read as a filter result: filterInfo is
        // replaced from the "filter" extra and the list reloads from page 1.
        if (requestCode != 17) {
            if (resultCode == Activity.RESULT_OK) {
                filterInfo = (FilterInfo) (data.getExtras().getSerializable("filter"));
                reloadData();
            }
        }
    }
}
