/*
 * Shows one sales opportunity, passed in the intent's "data" extra, and its follow-up records
 * fetched from the server into MyOppDetailAdapter. onCreate and onNewIntent run the same steps in
 * the same order: build views, reset data and the city map, bind listeners, then load the
 * opportunity. The order matters because later steps use the views and adapter that earlier steps
 * create. The open-all toggle switches the list between one follow-up and all of them, and it
 * refetches with a page size of 20 when expanding. Server responses go to DetailResponseListener,
 * which is built with this activity.
 */
package com.dortefen.crm.so.opp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.model.crm.UserCity;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.so.SoPicShowerActivity;
import com.dortefen.crm.so.adapter.MyOppDetailAdapter;
import com.dortefen.crm.so.bean.FollowUpStateBean;
import com.dortefen.crm.so.bean.MyOppListInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的销售机会详细页面
 */
public class SoMyOppDetailActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onNewIntent(Intent intent) {
        // Runs the whole onCreate sequence again, so the content view, adapter and city map are
        // rebuilt and the new intent's opportunity replaces the old one.
        initViews();
        initData();
        bindListeners();
        loadOpportunity(intent);
    }

    /**
     * 加载机会详情
     */
    protected void loadOpportunity(Intent intent) {
        // Resets to collapsed, so the toggleAllFollowUps call at the end always takes the collapse
        // branch, whatever the previous state was.
        expandAll = false;
        // A missing extra leaves opportunity null. In that case no field is filled and no request
        // is sent, but the file view and the toggle are still reset.
        opportunity = (MyOppListInfoBean) intent.getParcelableExtra("data");
        if (opportunity != null) {
            companyNameView.setText(opportunity.companyName);
            industryView.setText(opportunity.plName);
            cityView.setText(opportunity.cityName);
            contactView.setText(opportunity.contactName);
            phoneView.setText(opportunity.phoneNo);
            addressView.setText(opportunity.addr);
            submitTimeView.setText(opportunity.inputOn);

            // This runs with pageSize still 1 from initData, so the first request asks page 1 for
            // a single record. Expanding later asks for 20.
            loadFollowUps();
        }

        updateFileView();

        toggleAllFollowUps();
    }

    TextView companyNameView, industryView, cityView, contactView, phoneView, addressView;
    TextView submitTimeView;
    TextView fileView;
    ImageView fileImage;
    TextView openAllText;
    ImageView openAllImage;
    ListView followUpListView;
    MyOppDetailAdapter adapter;

    MyOppListInfoBean opportunity;
    List<FollowUpStateBean> followUpStates;
    /**
     * cityMap maps UserCity keys to values and is rebuilt from preferences in initData. titleMap
     * gets two fixed entries in initData.
     */
    HashMap<String, String> cityMap = new HashMap<String, String>(), titleMap = new HashMap<String, String>();
    ArrayList<String> filePaths = new ArrayList<String>();

    /**
     * Sent as the pageSize and pageIndex request parameters. pageSize is 1 after initData and
     * becomes 20 once toggleAllFollowUps has run.
     */
    int pageSize = 1, pageIndex = 1;
    /**
     * requestRunning records which endpoint the last loadFollowUps call used: true for the 25
     * variant and false for the other.
     */
    boolean firstLoad = false, expandAll = false, requestRunning = false;
    boolean loading;

    private void initViews() {
        mTitleBar.setLeftBtnListener(new FinishClickListener2(this));
        mTitleBar.setRightLayoutVisiable(false);
        mTitleBar.setTitleText(getResources().getString(R.string.so_myopp_detail_title));
        // The layout must be set before the findViewById calls below; otherwise they find no
        // views.
        setCRMContentView(R.layout.wuba_act_so_myopp_detail);

        companyNameView = (TextView) findViewById(R.id.wuba_so_myopp_detail_companyname_content);
        industryView = (TextView) findViewById(R.id.wuba_so_myopp_detail_industry_content);
        cityView = (TextView) findViewById(R.id.wuba_so_myopp_detail_city_content);
        contactView = (TextView) findViewById(R.id.wuba_so_myopp_detail_contact_content);
        phoneView = (TextView) findViewById(R.id.wuba_so_myopp_detail_phone_content);
        addressView = (TextView) findViewById(R.id.wuba_so_myopp_detail_address_content);
        submitTimeView = (TextView) findViewById(R.id.wuba_so_myopp_detail_submittime_content);
        fileView = (TextView) findViewById(R.id.wuba_so_myopp_detail_file_content);
        fileImage = (ImageView) findViewById(R.id.wuba_so_myopp_detail_file_img);
        openAllText = (TextView) findViewById(R.id.wuba_so_myopp_detail_openall_tv);
        openAllImage = (ImageView) findViewById(R.id.wuba_so_myopp_detail_openall_img);
        followUpListView = (ListView) findViewById(R.id.wuba_so_myopp_detail_followup_listview);

        // The file icon and its text both lead to the same onClick branch, which opens the
        // attachment viewer.
        findViewById(R.id.wuba_so_myopp_detail_file_img).setOnClickListener(this);
        findViewById(R.id.wuba_so_myopp_detail_file_content).setOnClickListener(this);

        initTitleBar();
    }

    private void initTitleBar() {
        mTitleBar.setTitleBarBackground(getResources().getColor(R.color.white));
        mTitleBar.setBackImage(R.drawable.wuba_back_but);
        mTitleBar.setTitleTextColor(getResources().getColor(R.color.so_title_color));
    }

    private void initData() {
        pageSize = 1;
        pageIndex = 1;
        adapter = new MyOppDetailAdapter(this);
        followUpListView.setAdapter(adapter);
        expandAll = false;
        firstLoad = false;
        loading = true;
        cityMap.clear();
        // The city list is stored as JSON in preferences. An empty string skips parsing and leaves
        // cityMap empty.
        String listProvinceJson = PrefStore.getPreferences().getString(MisPrefSettings.FOLLOW_UP_CITY_LIST.getId(),
                (String) MisPrefSettings.FOLLOW_UP_CITY_LIST.getDefaultValue());

        if (!TextUtils.isEmpty(listProvinceJson)) {

            // Each UserCity adds a key-to-value entry, and a later duplicate key overwrites the
            // earlier one.
            List<UserCity> userCities = JSON.parseArray(listProvinceJson, UserCity.class);
            if (null != userCities) {
                for (int i = 0; i < userCities.size(); i++) {
                    cityMap.put(userCities.get(i).getKey(), userCities.get(i).getValue());
                }
            }
        }
        titleMap.put("55", "黄页");
        titleMap.put("56", "招聘");
    }

    private void bindListeners() {
        openAllText.setOnClickListener(this);
        openAllImage.setOnClickListener(this);
    }

    private void toggleAllFollowUps() {
        // Set before either branch, so every loadFollowUps call after the first toggle requests 20
        // records per page.
        pageSize = 20;
        if (expandAll) {
            openAllImage.setImageResource(R.drawable.wuba_mis_shuaidan_shouqi);
            // Expanded: the adapter may show every row, and a loading dialog is shown while the
            // follow-ups are fetched again.
            adapter.setMaxCount(Integer.MAX_VALUE);
            adapter.notifyDataSetChanged();
            showLoadingDialog("获取跟进信息...");
            loadFollowUps();
            openAllText.setText(getResources().getString(R.string.so_detail_title_close_all));
        } else {
            openAllImage.setImageResource(R.drawable.wuba_mis_shuaidan_zhankai);
            // Collapsed: the adapter shows at most one row and no request is sent.
            adapter.setMaxCount(1);
            adapter.notifyDataSetChanged();
            openAllText.setText(getResources().getString(R.string.so_detail_title_open_all));
        }
    }

    public void loadFollowUps() {
        // Does nothing when no opportunity was loaded from the intent.
        if (opportunity != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            // The user name and token come from stored preferences, with each setting's default
            // value used when it is absent.
            params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                    (String) MisPrefSettings.USER_NAME.getDefaultValue()));
            params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                    (String) MisPrefSettings.TOKEN.getDefaultValue()));
            params.put("opportunityId", opportunity.oppId);
            params.put("first", opportunity.first);

            params.put("status", String.valueOf(opportunity.status));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("pageIndex", String.valueOf(pageIndex));
            // crm25 equal to "1" selects the 25 trace endpoint. Any other value, null included,
            // selects the other endpoint. The same handler is passed as both callback arguments.
            if ("1".equals(opportunity.crm25)) {
                requestRunning = true;
                CrmApiRequests.getOpportunityTracePage25(params, responseHandler, responseHandler);
            } else {
                requestRunning = false;
                CrmApiRequests.getOpportunityTracePage(params, responseHandler, responseHandler);
            }
        }
    }

    /**
     * Built during field initialisation with this activity, so it exists before onCreate reaches
     * loadFollowUps.
     */
    private DetailResponseListener responseHandler = new DetailResponseListener(this);

    /**
     * 更新附件显示状态
     */
    public void updateFileView() {
        // With no paths the icon is hidden and the text is grey and not clickable. Otherwise the
        // icon shows and the text is blue and clickable.
        if (filePaths.isEmpty()) {
            fileImage.setVisibility(View.GONE);
            fileView.setClickable(false);
            fileView.setText(getResources().getString(R.string.so_myopp_no_file));
            fileView.setTextColor(getResources().getColor(R.color.color_777777));
        } else {
            fileImage.setVisibility(View.VISIBLE);
            fileView.setClickable(true);
            fileView.setText(getResources().getString(R.string.so_detail_title_lookup));
            fileView.setTextColor(getResources().getColor(R.color.color_0781ff));
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses any loading dialog still up from an expand request.
        super.onBackPressed();
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wuba_so_myopp_detail_file_img:
            case R.id.wuba_so_myopp_detail_file_content:

                // Opens the viewer on the network paths in read-only mode, with request code 0.
                Intent intent = new Intent(this, SoPicShowerActivity.class);
                intent.putStringArrayListExtra("paths", filePaths);
                intent.putExtra("isFromNet", true);
                intent.putExtra("isEditable", false);
                startActivityForResult(intent, 0);
                break;
            case R.id.wuba_so_myopp_detail_openall_tv:
            case R.id.wuba_so_myopp_detail_openall_img:
                // Flips the flag first; toggleAllFollowUps then applies the new state.
                expandAll = !expandAll;
                toggleAllFollowUps();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        bindListeners();
        loadOpportunity(getIntent());
    }
}
