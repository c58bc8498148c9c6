/*
 * Lists visit records page by page, filtered by a time range and a staff member chosen in one
 * shared popup. onCreate sets up the title bar, then views, then data: initViews starts the first
 * visit request, and initData starts the member request and builds the popup. Replies go to
 * VisitCustomerResponseListener and MemberResponseListener, both given this activity. The refresh,
 * paging, reload and select listeners also get the activity, and the package-visible fields
 * dateType, staffIds and pageIndex feed buildVisitParams on each request.
 */
package com.dortefen.crm.radar.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.model.MemberInfo;
import com.dortefen.crm.radar.model.VisitCustomerInfo;
import com.dortefen.crm.radar.view.VisitManagPopupView;
import com.dortefen.crm.view.ErrorMessageView;
import com.dortefen.crm.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 拜访管理
 *
 */
public class VisitManageActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout timeLayout;
    private ImageView timeArrow;
    TextView timeText;
    private ImageView personArrow;
    private LinearLayout personLayout;
    TextView personText;
	PullToRefreshView refreshView;
	ErrorMessageView errorView;
    private ListView listView;
    /**
     * One instance is given as both response and error listener of the visit request started in
     * initViews.
     */
    VisitCustomerResponseListener visitListener = new VisitCustomerResponseListener(
            this);
    /**
     * One instance is given as both response and error listener of the member request started in
     * initData.
     */
    private MemberResponseListener memberListener = new MemberResponseListener(
            this);
    private VisitManagPopupView popupView;

    private ArrayList<String> timeOptions;
    /**
     * initData seeds this with one MemberInfo named with the radar_free_day string before the
     * member request is sent.
     */
    ArrayList<MemberInfo> memberList;

    int pageTotal;
    /**
     * Null means no staff filter, and buildVisitParams then leaves staffIds out.
     */
    String staffIds = null;
    List<VisitCustomerInfo> visitList;
    com.dortefen.crm.radar.adapter.VisitManageAdapter visitAdapter;
    /**
     * Sent as mtpDateType with each visit request; it is 1 for the first request.
     */
    int dateType = 1;
    private int pageSize = 10;
    /**
     * Starts at 1 and is sent with each visit request next to pageSize, which stays 10 in this
     * class.
     */
    int pageIndex = 1;

    /**
     * Styles the inherited mTitleBar; the left button goes to VisitManageCloseListener and the
     * right one to MapClickListener.
     */
    private void initTitleBar() {
        mTitleBar.setTitleText(getString(R.string.radar_visit_manager));
        mTitleBar.setTitleBarBackground(getResources().getColor(R.color.white));
        mTitleBar.setBackImage(R.drawable.wuba_mis_crm_fanhui_orange);
        mTitleBar.setTitleTextColor(getResources().getColor(
                R.color.so_title_color));
        mTitleBar.setRightImage(R.drawable.wuba_mis_crm_renyuanfenbu);
        mTitleBar.getRightBtn().setPadding(0, 0, 19, 0);
        mTitleBar.setLeftBtnListener(new VisitManageCloseListener(this));
        mTitleBar.setRightBtnListener(new MapClickListener(this));
    }

    /**
     * Binds the views, builds the adapter over visitList, wires the refresh, load-more and reload
     * listeners and starts the first visit request behind a loading dialog.
     */
    private void initViews() {
    	refreshView = (PullToRefreshView) findViewById(R.id.wuba_radar_visit_manager_refresh_view);
        timeLayout = (LinearLayout) findViewById(R.id.wuba_radar_visit_manage_time_layout);
        timeText = (TextView) findViewById(R.id.wuba_radar_visit_manage_time_tv);
        timeArrow = (ImageView) findViewById(R.id.wuba_radar_visit_manage_img);
        personLayout = (LinearLayout) findViewById(R.id.wuba_radar_visit_manage_person_layout);
        personText = (TextView) findViewById(R.id.wuba_radar_visit_manage_person_tv);
        personArrow = (ImageView) findViewById(R.id.wuba_radar_visit_manage_person_img);
        errorView = (ErrorMessageView) findViewById(R.id.wuba_radar_visit_error_layout);
        listView = (ListView) findViewById(R.id.wuba_radar_visit_manager_view_list);
        View headView = LayoutInflater.from(this).inflate(
                R.layout.wuba_view_radar_list_head, null);
        // With this header added, list positions run one ahead of visitList indexes: position 1 is
        // item 0.
        listView.addHeaderView(headView);
        visitList = new ArrayList<VisitCustomerInfo>();
        visitAdapter = new com.dortefen.crm.radar.adapter.VisitManageAdapter(this,
                visitList);
        listView.setAdapter(visitAdapter);
        timeLayout.setOnClickListener(this);
        personLayout.setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(new VisitManageHeaderRefreshListener(this));
        refreshView.setOnFooterLoadListener(new VisitManageFooterLoadListener(this));
        errorView.setReloadListener(new VisitManageReloadListener(this));
        showLoadingDialog(getString(R.string.loading_message));
        // The first request uses the starting filters: no staffIds, dateType 1 and pageIndex 1.
        CrmApiRequests.getMemberTracePage(buildVisitParams(),
                visitListener, visitListener);
    }

    /**
     * Builds the time options in popup order, seeds memberList, requests the members and then
     * creates the popup; it runs after initViews because initPopup uses timeLayout and the label
     * and arrow views.
     */
    private void initData() {
        timeOptions = new ArrayList<String>();
        timeOptions.add(getString(R.string.radar_free_day));
        timeOptions.add(getString(R.string.radar_one_day));
        timeOptions.add(getString(R.string.radar_three_day));
        timeOptions.add(getString(R.string.radar_this_week));
        memberList = new ArrayList<MemberInfo>();
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setName(getString(R.string.radar_free_day));
        memberList.add(memberInfo);
        // The member reply arrives later, so memberList can still hold only the seed entry when
        // the person popup first opens.
        CrmApiRequests.getAllMemberListByDeptId(
                buildMemberParams(), memberListener, memberListener);
        initPopup();
    }

    /**
     * Anchors the popup on timeLayout and gives it both labels and both arrows; choices come back
     * through VisitManageSelectListener.
     */
    private void initPopup() {
        popupView = new VisitManagPopupView(this, timeLayout);
        popupView
                .setViewDefult(personText, timeText, timeArrow, personArrow);
        popupView.onSelectListener(new VisitManageSelectListener(this));
    }

    /**
     * Builds a new map on each call from stored credentials and the current filters, so each
     * request carries the values of that moment; for example staffIds null, dateType 1 and
     * pageIndex 2 send mtpDateType=1, pageSize=10, pageIndex=2 and no staffIds.
     */
    final HashMap<String, String> buildVisitParams() {
        HashMap<String, String> visitParams = new HashMap<String, String>();
        visitParams.put(
                "ownerId",
                PrefStore.getPreferences()
                        .getString(MisPrefSettings.CRM_OWNERID.getId(),
                                (String) MisPrefSettings.CRM_OWNERID
                                        .getDefaultValue()));
        visitParams.put(
                "userName",
                PrefStore.getPreferences().getString(
                        MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        visitParams.put(
                "token",
                PrefStore.getPreferences().getString(
                        MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));
        visitParams.put(
                "bspId",
                PrefStore.getPreferences().getString(
                        MisPrefSettings.BSP_ID.getId(),
                        (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        if (staffIds != null) {
            visitParams.put("staffIds", String.valueOf(staffIds));
        }
        visitParams.put("mtpDateType", String.valueOf(dateType));
        visitParams.put("pageSize", String.valueOf(pageSize));
        visitParams.put("pageIndex", String.valueOf(pageIndex));
        return visitParams;
    }

    /**
     * Carries the same credential fields as the visit parameters with content fixed at 2; nothing
     * here depends on the current filters.
     */
    private HashMap<String, String> buildMemberParams() {
        HashMap<String, String> memberParams = new HashMap<String, String>();
        memberParams.put(
                "ownerId",
                PrefStore.getPreferences()
                        .getString(MisPrefSettings.CRM_OWNERID.getId(),
                                (String) MisPrefSettings.CRM_OWNERID
                                        .getDefaultValue()));
        memberParams.put(
                "userName",
                PrefStore.getPreferences().getString(
                        MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        memberParams.put(
                "token",
                PrefStore.getPreferences().getString(
                        MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));
        memberParams.put(
                "bspId",
                PrefStore.getPreferences().getString(
                        MisPrefSettings.BSP_ID.getId(),
                        (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        memberParams.put("content", "2");
        return memberParams;
    }

	@Override
	public void onClick(View v) {
		// Both filter rows share one popup: its data is loaded first, then it is shown and the
		// tapped row is highlighted, so it always lists the options of the row just tapped.
		switch (v.getId()) {
		case R.id.wuba_radar_visit_manage_time_layout:
			popupView.setData(timeOptions);
			popupView.showPoppup();
			popupView.changeColor(R.id.wuba_radar_visit_manage_time_layout);
			popupView.setImteColor();
			break;
		case R.id.wuba_radar_visit_manage_person_layout:
			popupView.setPersonData(memberList);
			popupView.showPoppup();
			popupView.changeColor(R.id.wuba_radar_visit_manage_person_layout);
			popupView.setImteColor();
			break;
		default:
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRMContentView(R.layout.wuba_act_radar_visit_manage);
        // Order matters: the layout is set before views are looked up, and initViews runs before
        // initData because initPopup needs views that initViews binds.
        initTitleBar();
        initViews();
        initData();
        // An analytics event is sent through MobclickAgent once per creation.
        MobclickAgent.onEvent(this, "event_58mis_crm_manager_visit");
    }

}
