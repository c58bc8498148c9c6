package com.dortefen.crm.radar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.activity.CallCenterActivity;
import com.dortefen.crm.adapter.LibraryOpportunityAdapter;
import com.dortefen.crm.adapter.PrivateLibraryAdapter;
import com.dortefen.crm.adapter.PrivateLibraryListener;
import com.dortefen.crm.external.swipelistview.OnMenuItemClickListener;
import com.dortefen.crm.external.swipelistview.SwipeMenu;
import com.dortefen.crm.external.swipelistview.SwipeMenuListView;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.model.crm.LibCount;
import com.dortefen.crm.model.crm.LibraryOpportunitiy;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks a client for the radar from the private (libType 6) or temporary (libType 5) library: a
 * paged list; tapping a row loads its base info and first contact, posts them as a
 * RelationFromLibEvent and closes with the extra "close"; a swipe offers a free call.
 */
public class RadarLibraryOppActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        OnMenuItemClickListener, PrivateLibraryListener, PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterLoadListener {

    int libType = 6;
    int pageSize = 10;
    int pageIndex = 1;
    int total;
    int lastSelectId = -1;
    boolean hasMore = true;
    boolean privateLibInUse;

    /** Rows loaded so far; the swipe call reads the same list. */
    List<LibraryOpportunitiy> dataList = new ArrayList<LibraryOpportunitiy>();
    List<LibraryOpportunitiy> opportunities = dataList;
    int selectedPosition;
    LibCount countInfo;
    BaseInfo baseInfo;
    CallCenter callCenter;

    View loadingView;
    View contentView;
    View footerView;
    TextView countView;
    PullToRefreshView refreshLayout;
    SwipeMenuListView listView;
    LibraryOpportunityAdapter adapter;
    PrivateLibraryAdapter tempAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        libType = getIntent().getIntExtra("libType", 6);
        getTitleBar().setLeftBtnListener(new BackClickListener(this));
        getTitleBar().setTitleText(libType == 5 ? "临时库" : "私有库");
        setCRMContentView(R.layout.radar_library_opp);

        loadingView = findViewById(R.id.loading_layout);
        contentView = findViewById(R.id.content_layout);
        countView = (TextView) findViewById(R.id.library_count_tv);
        refreshLayout = (PullToRefreshView) findViewById(R.id.refresh_view);
        refreshLayout.setOnHeaderRefreshListener(this);
        refreshLayout.setOnFooterLoadListener(this);
        listView = (SwipeMenuListView) findViewById(R.id.library_list);
        footerView = getLayoutInflater().inflate(R.layout.list_footer_more, null);
        footerView.setOnClickListener(new ActionClickListener(this));
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.setMenuCreator(new CallMenuCreator(this));
        listView.setOnMenuItemClickListener(this);
        adapter = new LibraryOpportunityAdapter(this, dataList);
        tempAdapter = new PrivateLibraryAdapter(this, dataList);

        CrmApiRequests.getRepertoryInfo(buildUserParams(), new LibraryCapacityListener(this),
                new BaseInfoErrorListener(this));
        loadPage();
    }

    private HashMap<String, String> buildUserParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        return params;
    }

    private HashMap<String, String> buildOppParams(String opportunityId) {
        HashMap<String, String> params = buildUserParams();
        params.put("opportunityId", opportunityId);
        return params;
    }

    /** Contacts of the client in baseInfo. */
    HashMap<String, String> buildContactParams() {
        HashMap<String, String> params = buildUserParams();
        params.put("customerId", baseInfo.getCustomerId());
        return params;
    }

    /** Asks for the page in pageIndex; LibraryOppListener fills the list. */
    private void loadPage() {
        HashMap<String, String> params = buildUserParams();
        params.put("opportunityType", String.valueOf(libType));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageIndex", String.valueOf(pageIndex));
        showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getOppListFO(params, new LibraryOppListener(this), new BaseInfoErrorListener(this));
    }

    /** The "more" footer: loads the next page. */
    void onActionClick() {
        if (hasMore) {
            pageIndex = dataList.size() / pageSize + 1;
            loadPage();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pageIndex = 1;
        loadPage();
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        if (hasMore) {
            onActionClick();
        } else {
            refreshLayout.onFooterLoadFinish();
        }
    }

    void updateCount(int length) {
        countView.setText("共" + total + "条，已显示" + length + "条");
    }

    void updateLibCount(LibCount count) {
        if (libType == 5) {
            getTitleBar().setTitleText("临时库" + count.getTmpUseable() + "/" + count.getTmpTotal());
        } else {
            getTitleBar().setTitleText("私有库" + count.getPrivateUseable() + "/" + count.getPrivateTotal());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer row gives null.
        LibraryOpportunitiy opp = (LibraryOpportunitiy) parent.getItemAtPosition(position);
        if (opp != null) {
            showLoadingDialog(R.string.loading_message, false, null);
            CrmApiRequests.getOpportunityBasic(buildOppParams(opp.getOpportunityId()),
                    new BaseInfoListener(this), new BaseInfoErrorListener(this));
        }
    }

    /** The swipe "拨打" button: fetch the phone number, CallCenterListener starts the call. */
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        selectedPosition = position;
        showLoadingDialog(R.string.loading_message, false, null);
        CrmApiRequests.getLastContactPhoneInfo(buildOppParams(dataList.get(position).getOpportunityId()),
                new CallCenterListener(this), new BaseInfoErrorListener(this));
        return false;
    }

    void startCall() {
        Intent callIntent = new Intent(this, CallCenterActivity.class);
        callIntent.putExtra("action_to_call_center_state", 1);
        callIntent.putExtra("action_to_call_center_info", callCenter);
        callIntent.putExtra("opp_id", opportunities.get(selectedPosition).getOpportunityId());
        callIntent.putExtra("opp_line_id", opportunities.get(selectedPosition).getProductLineId());
        startActivity(callIntent);
    }

    int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
