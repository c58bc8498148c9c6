/*
 * Turns the phone lookup reply for the selected opportunity into a CallCenter on the activity and
 * starts the call. It reads the opportunity at selectedPosition, so that index must still point at
 * the tapped row when the reply arrives.
 */
package com.dortefen.crm.radar.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.model.crm.LibraryOpportunitiy;

class CallCenterListener implements com.dortefen.crm.http.volley.ResponseListener {

    final RadarLibraryOppActivity activity;
    
    CallCenterListener(RadarLibraryOppActivity activity) {
        this.activity = activity;
    }

    public void handleCallInfo(String response) {
        activity.dismissLoadingDialog();
        // The company name and city come from the list row, while phone number and contact name
        // come from the reply.
        LibraryOpportunitiy bean = activity.opportunities.get(activity.selectedPosition);
        activity.callCenter = new CallCenter();
        activity.callCenter.setCompanyName(bean.getCustomerName());
        // A malformed reply or a missing "data" shows a toast instead of the call.
        JSONObject dataJsonObject;
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            dataJsonObject = jsonObject == null ? null : jsonObject.getJSONObject("data");
        } catch (Exception e) {
            dataJsonObject = null;
        }
        if (dataJsonObject == null) {
            Toast.makeText(activity, "获取联系电话失败！", Toast.LENGTH_LONG).show();
            return;
        }
        activity.callCenter.setCellPhoneNum(dataJsonObject.getString("phoneNo"));
        activity.callCenter.setCustomerName(dataJsonObject.getString("contactName"));
        activity.callCenter.setCityId(bean.getCityId());
        // A reply that parses but has no phoneNo, or an empty one, shows a different toast and
        // places no call.
        if (TextUtils.isEmpty(activity.callCenter.getCellPhoneNum())) {
            Toast.makeText(activity, "商机无联系电话！", Toast.LENGTH_LONG).show();
        } else {
            activity.startCall();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleCallInfo((String) response);
    }
    
}
