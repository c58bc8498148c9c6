/*
 * Shows a call card for a customer call and reports the call to the server, using a CallCenter
 * object and a call state passed in the launching Intent. onCreate reads the extras, picks the
 * incoming or outgoing layout, fills the views, registers a phone-state receiver and posts a
 * message to a handler with a 5000 ms delay. It then sends either a jycall or a crmCall request,
 * built from stored preferences, the location helper and the extras. The screen finishes on a
 * ringing state from the receiver, on a tap on the button, or on a request error, and the receiver
 * is unregistered in onDestroy.
 */
package com.dortefen.crm.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;
import com.dortefen.crm.receiver.CallPhoneReceiver;
import com.dortefen.crm.receiver.CallStateCallback;
import com.dortefen.crm.util.ChannelUtil;
import com.dortefen.crm.util.DeviceUtil;
import com.dortefen.crm.util.LocationHelper;

import java.util.HashMap;

/**
 * Screen shown while a call is placed or received; it closes when the phone state callback reports
 * ringing, when the user taps the button, or on a request error.
 */
public class CallCenterActivity extends BaseActivity implements View.OnClickListener, com.dortefen.crm.http.volley.ErrorListener,
        CallStateCallback {

    private TextView companyNameTv, customerNameTv, cellPhoneTv;
    private Button knowButton;
    /**
     * Created only in registerPhoneReceiver and null until then, which is why
     * unregisterPhoneReceiver checks it before unregistering.
     */
    private CallPhoneReceiver phonePhoneReceiver = null;
    private CallCenter callCenter = null;
    /**
     * Read from the "action_to_call_center_state" extra and defaults to 0. A value of 0 selects
     * the incoming layout and the phone-number text, any other value selects the outgoing layout,
     * and only 1 can lead to the crmCall request.
     */
    private int callState = 0;
    private String productLineId, oppId;
    /**
     * Handler given this activity. onCreate posts message 0 to it with a 5000 ms delay, and the
     * button click removes any pending message 0 before finishing.
     */
    private Handler timeoutHandler = new CallCenterCloseHandler(this);

    /**
     * 方法描述：初始化view
     */
    private void initViews() {
        // Must run after setContentView, because the views are looked up in the layout chosen by
        // callState, and after callCenter is read from the Intent, because every text comes from
        // it.
        companyNameTv = (TextView) findViewById(R.id.company_name_tv);
        customerNameTv = (TextView) findViewById(R.id.customer_name_tv);
        cellPhoneTv = (TextView) findViewById(R.id.cell_phone_num_tv);
        knowButton = (Button) findViewById(R.id.i_know_btn);
        // Empty or null company and customer names fall back to fixed placeholder labels.
        if (TextUtils.isEmpty(callCenter.getCompanyName())) {
            companyNameTv.setText("未知公司");
        } else {
            companyNameTv.setText(callCenter.getCompanyName());
        }
        if (TextUtils.isEmpty(callCenter.getCustomerName())) {
            customerNameTv.setText("未知客户");
        } else {
            customerNameTv.setText(callCenter.getCustomerName());
        }
        // In state 0 the number is followed by a space and the city when a city is set, so number
        // N and city C give "N C". A null number is appended as the text "null", as StringBuffer
        // does.
        if (callState == 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(callCenter.getCellPhoneNum());
            if (!TextUtils.isEmpty(callCenter.getCityname())) {
                sb.append(" ").append(callCenter.getCityname());
            }
            cellPhoneTv.setText(sb.toString());
        } else {
            // Any non-zero state replaces the number with a calling message.
            cellPhoneTv.setText("正在呼叫...");
        }
        knowButton.setOnClickListener(this);
    }

    /**
     * 方法描述：拉起crmCall的请求参数
     * 
     * @return HashMap<String,String>
     */
    private HashMap<String, String> buildOutgoingParams() {
        // Builds the crmCall body. The five session values come from preferences, each falling
        // back to its setting's default when absent, followed by the callee number, the last known
        // location, the opportunity and product-line ids, the device brand and the city id.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(
                "ownerId",
                PrefStore.getPreferences().getString(
                        MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put(
                "token",
                PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put(
                "userName",
                PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put(
                "bspid",
                PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                        (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put(
                "from",
                PrefStore.getPreferences().getString(MisPrefSettings.MOBILE.getId(),
                        (String) MisPrefSettings.MOBILE.getDefaultValue()));

        params.put("to", callCenter.getCellPhoneNum());
        LatLng ll = LocationHelper.getInstance().getLastKnownLatLng();
        // Coordinates are turned into strings by concatenating them with an empty string.
        params.put("lon", ll.longitude + "");
        params.put("lat", ll.latitude + "");
        params.put("oppid", oppId);
        params.put("productline", productLineId);
        params.put("device",DeviceUtil.getDeviceBrand(this, ChannelUtil.getManufacturer()));
        // Only this builder sends productline and cityId.
        params.put("cityId", callCenter.getCityId());
        return params;
    }

    /**
     * 方法描述：拉起jycall的请求参数
     * 
     * @return HashMap<String,String>
     */
    private HashMap<String, String> buildIncomingParams() {
        // Holds the same fields as buildOutgoingParams minus productline and cityId. It is used
        // for jycall whenever the product-line id or the city name is missing, so it depends on
        // neither.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(
                "ownerId",
                PrefStore.getPreferences().getString(
                        MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put(
                "token",
                PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put(
                "userName",
                PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put(
                "bspid",
                PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                        (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put(
                "from",
                PrefStore.getPreferences().getString(MisPrefSettings.MOBILE.getId(),
                        (String) MisPrefSettings.MOBILE.getDefaultValue()));

        params.put("to", callCenter.getCellPhoneNum());
        LatLng ll = LocationHelper.getInstance().getLastKnownLatLng();
        params.put("lon", ll.longitude + "");
        params.put("lat", ll.latitude + "");
        params.put("oppid", oppId);
        params.put("device",DeviceUtil.getDeviceBrand(this, ChannelUtil.getManufacturer()));
        return params;
    }

    private void registerPhoneReceiver() {
        // The receiver is told to call back into this activity, so its onCallStateChanged sees
        // each phone state broadcast while the screen exists.
        phonePhoneReceiver = new CallPhoneReceiver();
        phonePhoneReceiver.setCallback(this);
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("android.intent.action.PHONE_STATE");
        // Maximum priority places this receiver first among those registered for the same
        // broadcast.
        actionFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(phonePhoneReceiver, actionFilter);
    }

    private void unregisterPhoneReceiver() {
        if (null != phonePhoneReceiver) {
            unregisterReceiver(phonePhoneReceiver);
        }
    }

    /**
     * The callState parameter shadows the field of the same name, so the state read from the
     * Intent is left unchanged here.
     */
    @Override
    public void onCallStateChanged(int callState, String incomingNumber) {
        switch (callState) {
            // Only ringing closes the screen; other states are ignored.
            case TelephonyManager.CALL_STATE_RINGING:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hands the error to the inherited callback, then closes the screen whichever request
        // failed.
        this.callback.handleError(error);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_know_btn:
                // Removing the pending message 0 stops it from being delivered after this activity
                // has finished.
                timeoutHandler.removeMessages(0);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is hidden, so the screen shows only its own layout.
        getTitleBar().setVisibility(View.GONE);
        MisApplication.getInstance().addActivity(this);
        Intent it = getIntent();
        // All four extras must be read before initViews and the request builders use them.
        callState = it.getIntExtra("action_to_call_center_state", 0);
        callCenter = (CallCenter) it.getSerializableExtra("action_to_call_center_info");
        productLineId = it.getStringExtra("opp_line_id");
        oppId = it.getStringExtra("opp_id");
        // 状态 0 显示来电界面，其余显示去电界面
        if (callState == 0) {
            setContentView(R.layout.call_center_incoming_layout);
        } else {
            setContentView(R.layout.call_center_outgoing_layout);
        }
        // Order matters here: initViews needs the layout set just above and callCenter already
        // read from the Intent.
        initViews();
        registerPhoneReceiver();
        timeoutHandler.sendEmptyMessageDelayed(0, 5000);
        // Chooses the request. A missing product-line id or city name sends jycall with the
        // incoming params in any state. Otherwise only state 1 sends crmCall, so, for example,
        // state 0 with both values present sends no request.
        if (productLineId == null || callCenter.getCityname() == null) {
            CrmApiRequests.jycall(buildIncomingParams(), new CallCenterResponseListener(this), this);        	
        }else {
            if (callState == 1 && productLineId != null) {
            	CrmApiRequests.crmCall(buildOutgoingParams(), new CallCenterResponseListener(this), this);
	        }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the phone receiver so it stops calling back into this destroyed activity.
        unregisterPhoneReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
