/*
 * Lists department members so that one can be picked. initViews binds an empty list to the
 * adapter, shows a loading dialog and requests the members with buildParams.
 * DepartmentResponseListener handles the reply and DepartmentItemClickListener handles taps on
 * rows. When a started activity returns RESULT_OK, the member at selectedIndex and the returned
 * oppType are posted together as a DeptMemberEvent, and the screen closes.
 */
package com.dortefen.crm.radar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.eventbus.EventBus;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.action.DeptMemberEvent;
import com.dortefen.crm.radar.adapter.DeptMemberAdapter;
import com.dortefen.crm.radar.model.DeptMemberInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 调拨销售页面
 */
public class DepartmentActivity extends BaseActivity {

    /**
     * 查看部门成员
     */
    private ListView memberList;
    DeptMemberAdapter adapter;
    /**
     * 部门成员列表
     */
    List<DeptMemberInfo> members;

    /**
     * 部门ID 为空
     */
    String deptId = null;

    private void initTitleBar() {
        mTitleBar.setTitleText(getString(R.string.radar_department_member));
        mTitleBar.setTitleBarBackground(getResources().getColor(R.color.white));
        mTitleBar.setBackImage(R.drawable.wuba_mis_crm_fanhui_orange);
        mTitleBar.setTitleTextColor(getResources().getColor(R.color.so_title_color));
        mTitleBar.setRightLayoutVisiable(false);
        mTitleBar.setLeftBtnListener(new DepartmentCloseListener(this));
    }

    private void initViews() {
        memberList = (ListView) findViewById(R.id.dept_member_list);
        // members is the adapter's backing list, and onActivityResult later indexes into the same
        // instance with selectedIndex.
        members = new ArrayList<DeptMemberInfo>();
        adapter = new DeptMemberAdapter(this, members);
        memberList.setAdapter(adapter);
        showLoadingDialog();

        Intent in = getIntent();
        // Read before the request is sent; getStringExtra replaces the empty default with null
        // when the extra is absent.
        memberOwnerId = in.getStringExtra("memberOwnerId");
        CrmApiRequests.getMemberListByBspId(buildParams(), callback, callback);
        memberList.setOnItemClickListener(new DepartmentItemClickListener(this));
    }

    DepartmentResponseListener callback = new DepartmentResponseListener(this);
    /**
     * Position in members that onActivityResult reports; it starts at 0.
     */
    int selectedIndex = 0;
    String memberOwnerId = "";

    /**
     * Every value comes from stored preferences and content is fixed at "2". deptId starts null,
     * so the first request omits it and only a later non-null value adds it.
     */
    final HashMap<String, String> buildParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        map.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        map.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        map.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        map.put("content", "2");
        if (deptId != null) {
            map.put("deptId", deptId);
        }
        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code is ignored and the list stays open; a RESULT_OK result must carry
        // an intent, because data is read without a null check.
        if (resultCode == RESULT_OK) {
            String opp = data.getStringExtra("oppType");
            // The chosen member must still sit at selectedIndex in members when the result
            // arrives; subscribers receive it together with the returned type.
            EventBus.getDefault().post(new DeptMemberEvent(members.get(selectedIndex), opp));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setCRMContentView(R.layout.wuba_act_dept_list);
        initTitleBar();
        initViews();

        MobclickAgent.onEvent(this, "event_58mis_crm_manager_dispatch");
    }
}
