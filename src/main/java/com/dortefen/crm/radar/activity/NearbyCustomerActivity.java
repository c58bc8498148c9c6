/*
 * Lists customers within a radius of a location passed in through the intent and lets the user
 * record a visit after picking one. onCreate sets up the title bar, then loadNearby finds the
 * views, builds the adapter over customers, reads the location and the optional id extras, and
 * sends the first page request. bindRefresh has to come after loadNearby because it uses the
 * refreshView found there. Confirming the visit dialog returns through onPositiveButtonClicked,
 * which checks the location and then sends buildVisitParams.
 */
package com.dortefen.crm.radar.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.dortefen.crm.R;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.radar.adapter.NearbyCustomerAdapter;
import com.dortefen.crm.radar.model.NearbyCustomerInfo;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.PullToRefreshView;
import com.dortefen.crm.widget.dialog.SimpleDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearbyCustomerActivity extends BaseActivity {
    List<NearbyCustomerInfo> customers;

    NearbyCustomerAdapter adapter;

    PullToRefreshView refreshView;
    private ListView listView;
    /**
     * Both coordinates start at 0.0, and that value is also the default passed to getDoubleExtra,
     * so a missing extra stays 0.0, which checkLocation rejects.
     */
    private double latitude;
    private double longitude;
    private String address = "无";
    /**
     * Sent as the "radius" parameter with every nearby-list request; nothing in this class changes
     * it.
     */
    private int radius = 3000;
    NearbyCustomerInfo selectedCustomer;

    private int pageSize = 10;
    int pageIndex = 1;

    private String oppId;
    private String signId;
    private String serialNumber;

    /**
     * Both listeners are created during field initialization, with this activity passed in; the
     * nearby listener serves as both the success and the error handler of its request.
     */
    private SaveResultListener visitListener = new SaveResultListener(this);
    NearbyListListener nearbyListener = new NearbyListListener(this);

    private void initTitleBar() {
        this.mTitleBar.setTitleText(getString(R.string.radar_nearby_customer));
        this.mTitleBar.setTitleBarBackground(getResources().getColor(R.color.white));
        this.mTitleBar.setBackImage(R.drawable.wuba_mis_crm_fanhui_orange);
        this.mTitleBar.setTitleTextColor(getResources().getColor(R.color.so_title_color));
        this.mTitleBar.setRightLayoutVisiable(false);
        this.mTitleBar.setLeftBtnListener(new NearbyCustomerCloseListener(this));
    }

    private void loadNearby() {
        showLoadingDialog(getString(R.string.update_state_message));
        this.refreshView = ((PullToRefreshView) findViewById(R.id.wuba_radar_nearby_customer_refresh_view));
        this.listView = ((ListView) findViewById(R.id.wuba_radar_nearby_customer_listview));
        this.customers = new ArrayList<NearbyCustomerInfo>();
        this.adapter = new NearbyCustomerAdapter(this, this.customers);
        // The header is added before setAdapter, which older Android releases require, and it
        // takes list position 0, so item-click positions are shifted by one.
        this.listView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.wuba_view_radar_list_head, null));

        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new NearbyCustomerItemClickListener(this));
        this.latitude = getIntent().getDoubleExtra("lat", this.latitude);
        this.longitude = getIntent().getDoubleExtra("lon", this.longitude);
        // The address extra overwrites the "无" default and may be null; checkLocation then treats
        // it as no location.
        this.address = getIntent().getStringExtra("address");

        this.oppId = getIntent().getStringExtra("oppId");
        this.signId = getIntent().getStringExtra("signId");
        this.serialNumber = getIntent().getStringExtra("serialNumber");

        // The first request goes out with pageIndex 1 and the coordinates read just above.
        CrmApiRequests.getNearbyConsumer(buildNearbyParams(), this.nearbyListener, this.nearbyListener);
    }

    private void bindRefresh() {
        this.refreshView.setOnHeaderRefreshListener(new NearbyCustomerHeaderRefreshListener(this));
        this.refreshView.setOnFooterLoadListener(new NearbyCustomerFooterLoadListener(this));
    }

    /**
     * The list view id serves as the request code, which is how onPositiveButtonClicked recognizes
     * this dialog's answer.
     */
    final void showVisitConfirmDialog() {
        SimpleDialogFragment.createBuilder(this,getSupportFragmentManager())
                .setTitle("温馨提示")
                .setMessage("确认拜访该客户么？")
                .setPositiveButton(R.string.ok)
                .setNegativeButton(R.string.cancel)
                .setRequestCode(R.id.wuba_radar_nearby_customer_listview).show();
    }
    /**
     * Numbers are sent through string concatenation, so a latitude of 31.5 becomes "31.5" and a
     * radius of 3000 becomes "3000".
     */
    final HashMap<String, String> buildNearbyParams() {
        HashMap<String, String> params = new HashMap();
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));

        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));

        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));

        params.put("lat", this.latitude + "");
        params.put("lon", this.longitude + "");
        params.put("radius", this.radius + "");
        params.put("pageSize", this.pageSize + "");
        params.put("pageIndex", this.pageIndex + "");
        return params;
    }

    /**
     * Sends the location and address with the credentials; oppId, signId and serialNumber are
     * added only when their extras were present, so absent ones are left out instead of being sent
     * as null.
     */
    private HashMap<String, String> buildVisitParams() {
        HashMap<String, String> params = new HashMap();
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));

        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));

        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));

        params.put("lat", this.latitude + "");
        params.put("lon", this.longitude + "");
        params.put("addr", this.address);

        if (this.oppId != null) {
            params.put("oppId", this.oppId);
        }
        if (this.signId != null) {
            params.put("signId", this.signId);
        }
        if (this.serialNumber != null) {
            params.put("serialNumber", this.serialNumber);
        }
        return params;
    }

    private boolean checkLocation() {
        // A latitude or longitude of exactly 0.0 or a missing or "无" placeholder address counts as no fix;
        // the loading dialog is closed because the caller already showed one.
        if ((this.latitude == 0.0D) || (this.longitude == 0.0D) || (this.address == null) || (this.address.equals("无"))) {
            AppUtil.showToast(this, "没有得到经纬度,请重试", false);
            dismissLoadingDialog();
            return false;
        }
        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCRMContentView(R.layout.wuba_act_radar_nearby_customer);

        initTitleBar();

        loadNearby();

        bindRefresh();
    }

    @Override
    public void onPositiveButtonClicked(int viewId, Serializable data) {
        // Only the visit dialog's request code acts; the location check runs first, so no request
        // is sent without coordinates and an address.
        switch (viewId) {
            case R.id.wuba_radar_nearby_customer_listview:
                if (checkLocation()) {
                    showLoadingDialog(getString(R.string.update_state_message));
                    CrmApiRequests.outEndContinue(buildVisitParams(), this.visitListener, this.visitListener);
                }
                break;
            default:
                break;
        }
    }
}
