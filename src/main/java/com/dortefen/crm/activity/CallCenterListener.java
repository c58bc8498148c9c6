/*
 * Handles the reply to a contact-phone request for the selected library opportunity. It fills the
 * activity's shared callCenterInfo from the selected list row and the reply's "data" object. It
 * then either opens the call confirmation dialog or explains with a toast why no call can be made.
 */
package com.dortefen.crm.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.model.crm.LibraryOpportunitiy;

class CallCenterListener implements ResponseListener {
    final LibraryOppActivity activity;

    CallCenterListener(LibraryOppActivity activity) {
        this.activity = activity;
    }

    public void handleCallCenterInfo(String response) {
        activity.dismissLoadingDialog();

        // selectedPosition must still index oppList when the reply arrives, because the company
        // name and city come from that row rather than from the reply.
        LibraryOpportunitiy libOpp = activity.oppList.get(activity.selectedPosition);
        // The previous callCenterInfo is replaced before parsing, so after a failed reply the
        // activity holds a fresh object that has only the company name.
        activity.callCenterInfo = new CallCenter();
        activity.callCenterInfo.setCompanyName(libOpp.getCustomerName());

        // A malformed reply or a missing "data" shows a toast instead of the call.
        JSONObject dataObj;
        try {
            JSONObject json = JSON.parseObject(response);
            dataObj = json == null ? null : json.getJSONObject("data");
        } catch (Exception e) {
            dataObj = null;
        }
        if (dataObj == null) {
            Toast.makeText(activity, "获取联系电话失败！", Toast.LENGTH_LONG).show();
            return;
        }
        activity.callCenterInfo.setCellPhoneNum(dataObj.getString("phoneNo"));//联系电话
        activity.callCenterInfo.setCustomerName(dataObj.getString("contactName"));// 联系人
        activity.callCenterInfo.setCityId(libOpp.getCityId());

        // A reply that parses but has an empty or missing "phoneNo" reaches this check and shows a
        // toast instead of the dialog.
        if (TextUtils.isEmpty(activity.callCenterInfo.getCellPhoneNum())) {
            Toast.makeText(activity, "商机无联系电话！", Toast.LENGTH_LONG).show();
        } else {
            activity.showCallConfirmDialog();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleCallCenterInfo((String) response);
    }
}
