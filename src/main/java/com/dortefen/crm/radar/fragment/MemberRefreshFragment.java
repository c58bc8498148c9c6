/*
 * Shows a paged, swipe-enabled list of members' opportunities with pull-to-refresh, load-more and
 * a retry view. Creating the view shows a loading dialog and sends a list request and a
 * library-count request with the same parameters. The parameters come from saved login preferences
 * plus pageIndex, pageSize, filterInfo, a time type of 2 and orderByDesc. A filter returned
 * through onActivityResult replaces filterInfo and reloads from page 1. Tapping a row picks
 * oppType 5 or 6 and requests that opportunity's basic info. Department-member events are handled
 * only while the fragment is visible, from registration in initViews until onDestroy.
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

public class MemberRefreshFragment extends Fragment implements
        AdapterView.OnItemClickListener {
    /**
     * The adapter holds memberList itself, so the adapter and the swipe menu share that same list.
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
     * Package-private, and set back to 1 by reloadList before each full reload.
     */
    int pageIndex = 1;

    // 时间类型
    private int businessTimeType = 2;
    /**
     * Sent as "isOrderByDesc". Nothing in this class changes it after it starts at 1.
     */
    private int orderByDesc = 1;
    private SwipListItem swipeItem;

    MemberOppInfo selectedMember;

    /**
     * One instance handles both the success and the error of every list request.
     */
    MemberRefreshResponseListener listCallback = new MemberRefreshResponseListener(
            this);
    LibCount libCount;
    /**
     * Gets both outcomes of the library-count request sent once from initViews.
     */
    private MemberRefreshLibCountListener countCallback = new MemberRefreshLibCountListener(this);
    /**
     * Overwritten with 5 or 6 on each row tap, before the detail request goes out.
     */
    int oppType = 6;
    /**
     * Starts as a default FilterInfo and is swapped for the one returned by the filter screen.
     */
    FilterInfo filterInfo = new FilterInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wuba_act_radar_member_opp_fragment, null);
        // initViews must run before setupSwipeMenu, which uses the list view, list and adapter
        // created there.
        initViews(view);
        setupSwipeMenu();
        return view;
    }

    /**
     * 初始化页面信息
     *
     * @param parent
     */
    private void initViews(View parent) {
        // The dialog is shown first, and nothing in this class hides it when the responses arrive.
        showLoading();

        refreshView = (PullToRefreshView) parent
                .findViewById(R.id.wuba_radar_member_opp_refresh_view);
        listView = (SwipeMenuListView) parent
                .findViewById(R.id.wuba_radar_member_opp_listview);
        errorView = (ErrorMessageView) parent.findViewById(R.id.wuba_radar_error_layout);
        setRefreshListeners();

        memberList = new ArrayList<>();
        memberAdapter = new MemberOppAdapter(getActivity(),
                memberList);
        // The header goes in before setAdapter, as older ListView versions require. It also pushes
        // every data row down one position.
        listView.addHeaderView(LayoutInflater.from(this.getActivity())
                .inflate(R.layout.wuba_view_radar_list_head, null));
        listView.setAdapter(memberAdapter);
        listView.setOnItemClickListener(this);
        CrmApiRequests.getMemberOppList(buildListParams(), listCallback,
                listCallback);

        // This count request is sent only here, so reloads and filter changes do not refresh the
        // counts.
        CrmApiRequests.getLibDetail(buildListParams(), countCallback, countCallback);

        // Registered by method name for DeptMemberEvent, and onDestroy removes the registration.
        EventBus.getDefault().register(this, "onEventMainThread",
                DeptMemberEvent.class);
    }

    /**
     * 初始化下拉、点击监听器
     */
    private void setRefreshListeners() {
        // 下拉刷新
        refreshView.setOnHeaderRefreshListener(new MemberRefreshHeaderRefreshListener(this));

        // 上拉加载
        refreshView.setOnFooterLoadListener(new MemberRefreshFooterLoadListener(this));

        // 错误页面点击重试
        errorView.setReloadListener(new MemberRefreshReloadListener(this));
    }

    /**
     * 初始化所有跟进列表的参数
     *
     * @return 跟进列表网络请求参数
     */
    final HashMap<String, String> buildListParams() {
        // Reads the preferences on every call and falls back to each setting's default. All values
        // go in as strings, so pageIndex 1 becomes "1".
        HashMap<String, String> params = new HashMap<>();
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
        // The filter code comes from the current filterInfo, so a new filter affects only requests
        // built after it is set.
        params.put("fc", filterInfo.getFc());
        params.put("businessTimeTypeId", businessTimeType + "");
        params.put("isOrderByDesc", orderByDesc + "");

        return params;
    }

    /**
     * 根据请求参数重新加载列表
     */
    private void reloadList() {
        // This must precede buildListParams, which copies pageIndex into the request.
        pageIndex = 1;
        showLoading();
        CrmApiRequests.getMemberOppList(buildListParams(), listCallback,
                listCallback);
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
        // The dialog is built once, when first needed, and reused after that.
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
        // The null check covers calls made before the dialog was ever shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 17 returns at once, whether or not it succeeded.
        if (requestCode == 17) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // This expects the returned intent to hold a FilterInfo under "filter" when the result
            // is OK.
            filterInfo = (FilterInfo) data.getExtras().getSerializable("filter");
            reloadList();
        }
    }

    /**
     * 初始化线索详情参数
     *
     * @param oppId 线索id
     * @return 网络请求参数表
     */
    private HashMap<String, String> buildDetailParams(String oppId) {
        // Detail requests send only the credentials and the opportunity id.
        HashMap<String, String> params = new HashMap<>();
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
        if (arg2 < listView.getHeaderViewsCount()) {
            return;
        }
        // With one header, position 1 maps to memberList index 0, and the last row maps to the
        // last item.
        selectedMember = memberList.get(arg2 - 1);
        // The type name is compared to a fixed string, and any other name, including a different
        // one, gives oppType 6. A null name would throw here.
        if (selectedMember.getLibTypeName().equals("临时库")) {
            oppType = 5;
        } else {
            oppType = 6;
        }
        showLoading();
        // The detail has its own error listener, so a failure leaves the list and its page as they are.
        MemberRefreshBaseInfoListener baseInfoListener = new MemberRefreshBaseInfoListener(this);
        // A new listener is made for each tap and given this fragment, so it can read the
        // selectedMember and oppType just set.
        CrmApiRequests.getOpportunityBasic(
                buildDetailParams(selectedMember.getOppId()),
                baseInfoListener, baseInfoListener);
    }

    public void onEventMainThread(DeptMemberEvent event) {
        // Events that arrive while the fragment is not visible are dropped.
        if (isVisible()) {
            swipeItem.getDeptMemberEvent(event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters everything this fragment registered with the bus.
        EventBus.getDefault().unregister(this);
    }
}
