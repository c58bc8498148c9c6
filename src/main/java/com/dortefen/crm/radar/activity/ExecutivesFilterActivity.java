/*
 * Filter screen for the radar opportunity list. It has three checkbox groups (company type,
 * opportunity type and completion degree) and a grid of members for filtering by owner. onCreate
 * builds the title bar, finds the views, requests the member list for the grid and restores the
 * saved filter. Only after that does it attach the check listeners, so restoring triggers none of
 * them. The collect methods copy the checked boxes into the shared filterInfo, and saveFilter
 * stores filterInfo.getFc() under RADAR_FILTER, the same key that restoreFilter reads.
 */
package com.dortefen.crm.radar.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.adapter.BelongFilterAdapter;
import com.dortefen.crm.radar.model.FcJsonInfo;
import com.dortefen.crm.radar.model.FilterInfo;
import com.dortefen.crm.radar.model.MemberInfo;
import com.dortefen.crm.util.StringUtils;

import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 雷达 筛选 界面
 */
public class ExecutivesFilterActivity extends BaseActivity {

    /**
     * Each group has an "all" box plus specific boxes, and one listener instance is shared by
     * every box in a group.
     */
    CheckBox companyAllBox, companyPersonBox, companyEnterpriseBox;
    CheckBox oppAllBox, oppPrivateBox, oppTempBox;
    CheckBox completionAllBox, completion0Box, completion20Box, completion40Box,
            completion60Box, completion80Box;
    GridView filterGrid;
    BelongFilterAdapter belongAdapter;
    /**
     * Backing list of the belong grid; collectBelong treats index 0 as the entry that stands for
     * no owner restriction.
     */
    List<MemberInfo> belongList;
    LinearLayout progressLayout;

    /**
     * 标题初始化 跳转按钮
     */
    private void initTitleBar() {
        mTitleBar.setTitleText(getString(R.string.radar_filter));
        mTitleBar.setTitleBarBackground(getResources().getColor(R.color.white));
        mTitleBar.setBackImage(R.drawable.wuba_mis_crm_close_icon);
        mTitleBar.setTitleTextColor(getResources().getColor(R.color.so_title_color));
        mTitleBar.setRightImage(R.drawable.wuba_mis_crm_finish_icon);

        mTitleBar.setLeftBtnListener(new ExecutivesFilterCloseListener(this));

        mTitleBar.setRightBtnListener(new ExecutivesFilterConfirmListener(this));
    }

    private void initViews() {
        companyAllBox = (CheckBox) findViewById(R.id.radar_company_type_all);
        companyPersonBox = (CheckBox) findViewById(R.id.radar_company_type_person);
        companyEnterpriseBox = (CheckBox) findViewById(R.id.radar_company_type_enterprise);

        oppAllBox = (CheckBox) findViewById(R.id.radar_opp_type_all);
        oppPrivateBox = (CheckBox) findViewById(R.id.radar_opp_type_private);
        oppTempBox = (CheckBox) findViewById(R.id.radar_opp_type_temp);

        completionAllBox = (CheckBox) findViewById(R.id.radar_completion_all);
        completion0Box = (CheckBox) findViewById(R.id.radar_completion_0);
        completion20Box = (CheckBox) findViewById(R.id.radar_completion_20);
        completion40Box = (CheckBox) findViewById(R.id.radar_completion_40);
        completion60Box = (CheckBox) findViewById(R.id.radar_completion_60);
        completion80Box = (CheckBox) findViewById(R.id.radar_completion_80);
        filterGrid = (GridView) findViewById(R.id.radar_filter_gridview);
        progressLayout = (LinearLayout) findViewById(R.id.radar_filter_progress_layout);

        // 初始化所属类型
        belongList = new ArrayList<MemberInfo>();
        // The adapter and collectBelong work on this same list instance, so members shown in the
        // grid are the ones collectBelong inspects.
        belongAdapter = new BelongFilterAdapter(this, belongList);
        filterGrid.setAdapter(belongAdapter);
        // belongList is still empty here; its members come through MemberListCallback, which
        // serves as both the success and the error listener.
        CrmApiRequests.getAllMemberListByDeptId(buildParams(), callback, callback);

        // Restoring runs before onCreate calls bindListeners, so these setChecked calls fire no
        // listener and the saved state is applied exactly as stored.
        restoreFilter();
    }

    /**
     * Initialized at construction, so it is set before initViews passes it to the request.
     */
    private MemberListCallback callback = new MemberListCallback(this);

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        // The company, opportunity and completion groups each use their own single listener for
        // all of their boxes.
        companyAllBox.setOnCheckedChangeListener(companyListener);
        companyPersonBox.setOnCheckedChangeListener(companyListener);
        companyEnterpriseBox.setOnCheckedChangeListener(companyListener);

        oppAllBox.setOnCheckedChangeListener(oppListener);
        oppPrivateBox.setOnCheckedChangeListener(oppListener);
        oppTempBox.setOnCheckedChangeListener(oppListener);

        completionAllBox.setOnCheckedChangeListener(completionListener);
        completion0Box.setOnCheckedChangeListener(completionListener);
        completion20Box.setOnCheckedChangeListener(completionListener);
        completion40Box.setOnCheckedChangeListener(completionListener);
        completion60Box.setOnCheckedChangeListener(completionListener);
        completion80Box.setOnCheckedChangeListener(completionListener);

    }

    /**
     * 完成程度选择框监听器
     */
    CompletionCheckListener completionListener = new CompletionCheckListener(this);

    /**
     * 企业类型选择框监听器
     */
    CompanyTypeCheckListener companyListener = new CompanyTypeCheckListener(this);

    /**
     * 商机类型选择监听器
     */
    OppTypeCheckListener oppListener = new OppTypeCheckListener(this);

    /**
     * 收集企业类型和商机类型
     */
    final void collectCompanyType() {
        // The checks run in order and can call several setters. For example, with person and
        // enterprise both checked the calls are setCompanyType("0"), then setCompanyType("1"),
        // then setCompanyTypeAll("1","0"), and FilterInfo decides how these combine.
        if (companyAllBox.isChecked()) {
            filterInfo.setCompanyTypeAll("1", "0");
        }
        if (companyPersonBox.isChecked()) {
            filterInfo.setCompanyType("0");
        }
        if (companyEnterpriseBox.isChecked()) {
            filterInfo.setCompanyType("1");
        }

        // Checking both specific boxes is treated the same as checking the all box.
        if (companyEnterpriseBox.isChecked() && companyPersonBox.isChecked()) {
            filterInfo.setCompanyTypeAll("1", "0");
        }

        // Opportunity codes match CheckLibActivity: "6" means private and "5" means temporary.
        if (oppAllBox.isChecked()) {
            filterInfo.setOppTypeAll("5", "6");
        }

        if (oppPrivateBox.isChecked()) {
            filterInfo.setOppType("6");
        }

        if (oppTempBox.isChecked()) {
            filterInfo.setOppType("5");
        }

        // Both specific boxes checked is sent as the all pair, as with the company type.
        if (oppTempBox.isChecked() && oppPrivateBox.isChecked()) {
            filterInfo.setOppTypeAll("5", "6");
        }
    }

    /**
     * 收集完整程度
     */
    final void collectCompletion() {
        // Each checked box adds its code: completion0Box gives "0", 20 gives "1", 40 gives "2", 60
        // gives "3" and 80 gives "4". The specific boxes are still examined even when the all box
        // is checked. restoreFilter maps the same codes back.
        if (completionAllBox.isChecked()) {
            filterInfo.setCompletDegreeAll();
        }

        if (completion0Box.isChecked()) {
            filterInfo.setCompletDegree("0");
        }

        if (completion20Box.isChecked()) {
            filterInfo.setCompletDegree("1");
        }

        if (completion40Box.isChecked()) {
            filterInfo.setCompletDegree("2");
        }

        if (completion60Box.isChecked()) {
            filterInfo.setCompletDegree("3");
        }

        if (completion80Box.isChecked()) {
            filterInfo.setCompletDegree("4");
        }
    }

    /**
     * 收集归属
     */
    final void collectBelong() {
        System.out.println("size:" + belongList.size());
        // Index 0 acts as a catch-all: if it is checked, belong becomes the empty string and the
        // loop stops. Otherwise setBelong is called with each checked member's bspId in list
        // order, so checking members 2 and 4 gives two calls. An empty list calls setBelong not at
        // all.
        for (int i = 0; i < belongList.size(); i++) {
            MemberInfo member = belongList.get(i);
            if (i == 0) {
                if (member.isChecked()) {
                    filterInfo.setBelong("");
                    return;
                }
            } else {
                if (member.isChecked()) {
                    filterInfo.setBelong(belongList.get(i).getBspId());
                }
            }
        }
    }

    /**
     * 初始化筛选条件
     */
    private void restoreFilter() {
        // The saved value is a JSON array of FcJsonInfo. Position 0 holds company type, 1 holds
        // opportunity type and 2 holds completion codes. An empty string leaves every box at its
        // layout default.
        String str = PrefStore.getPreferences().getString(MisPrefSettings.RADAR_FILTER.getId(),
                (String) MisPrefSettings.RADAR_FILTER.getDefaultValue());
        if (!StringUtils.isEmpty(str)) {
            List<FcJsonInfo> list = JSON.parseArray(str, FcJsonInfo.class);
            // Only a non-empty array is checked for, yet indexes 1 and 2 are read below, so a
            // stored array needs at least three entries.
            if (list.size() > 0) {
                // An empty value is recognised by its list text "[]". Only the first code is
                // restored: "0" checks person, "1" checks enterprise, and any other code leaves
                // the boxes unchanged.
                if (!list.get(0).getValue().toString().equals("[]")) {
                    String tag = list.get(0).getValue().get(0);
                    if (tag.equals("0")) {
                        companyAllBox.setChecked(false);
                        companyPersonBox.setChecked(true);
                    } else if (tag.equals("1")) {
                        companyAllBox.setChecked(false);
                        companyEnterpriseBox.setChecked(true);
                    }

                } else {
                    // An empty value means no restriction, which is shown by checking the all box.
                    companyAllBox.setChecked(true);
                }

                // Same pattern as the company type: "5" restores the temporary box and "6"
                // restores the private box.
                if (!list.get(1).getValue().toString().equals("[]")) {
                    String tag = list.get(1).getValue().get(0);
                    if (tag.equals("5")) {
                        oppAllBox.setChecked(false);
                        oppTempBox.setChecked(true);
                    } else if (tag.equals("6")) {
                        oppAllBox.setChecked(false);
                        oppPrivateBox.setChecked(true);
                    }
                } else {
                    oppAllBox.setChecked(true);
                }

                // Unlike the other two groups, every stored code is restored. For example,
                // ["1","3"] unchecks the all box and checks the 20 and 60 boxes.
                if (!list.get(2).getValue().toString().equals("[]")) {
                    completionAllBox.setChecked(false);
                    List<String> tag = list.get(2).getValue();
                    for (int i = 0; i < tag.size(); i++) {
                        if (tag.get(i).equals("0")) {
                            completion0Box.setChecked(true);
                        }

                        if (tag.get(i).equals("1")) {
                            completion20Box.setChecked(true);
                        }

                        if (tag.get(i).equals("2")) {
                            completion40Box.setChecked(true);
                        }

                        if (tag.get(i).equals("3")) {
                            completion60Box.setChecked(true);
                        }

                        if (tag.get(i).equals("4")) {
                            completion80Box.setChecked(true);
                        }
                    }

                } else {
                    completionAllBox.setChecked(true);
                }
            }
        }
    }

    /**
     * Shared target of every collect method and the object saveFilter persists; it is created once
     * per activity instance and never replaced in this class.
     */
    FilterInfo filterInfo = new FilterInfo();

    /**
     * 保存筛选条件
     */
    final void saveFilter() {

        // saveSetting declares InvalidClassException; a failure is only printed, and the user is
        // not told.
        try {
            PrefStore.saveSetting(MisPrefSettings.RADAR_FILTER, filterInfo.getFc(), true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }

    }

    /**
     * The same session values and fixed content "2" as DepartmentActivity's request, all read from
     * stored preferences; no deptId is sent.
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        map.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        map.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        map.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        map.put("content", "2");
        return map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRMContentView(R.layout.wuba_view_radar_filter);
        initTitleBar();
        initViews();

        bindListeners();
    }
}
