/*
 * Handles the reply to a contact lookup for the appointment row at the fragment's
 * selectedPosition. It fills a fresh CallCenter on the fragment with that row's customer name and
 * the reply's phone number and contact name, then opens the call confirmation dialog or shows a
 * toast. It shares opportunities, selectedPosition and callCenter with the fragment.
 */
package com.dortefen.crm.news.remind.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.AppointmentOpportunitiy;
import com.dortefen.crm.model.crm.CallCenter;

class ReserveCallCallback implements ResponseListener {
    final Client4ReserveFragment fragment;

    @Override
    public void onResponse(Object obj) {
        handleReserveCallInfo((String) obj);
    }

    void handleReserveCallInfo(String response) {
        ((BaseActivity) fragment.getActivity()).dismissLoadingDialog();
        // selectedPosition must still point at the same row.
        AppointmentOpportunitiy bean = fragment.opportunities.get(fragment.selectedPosition);
        // callCenter is replaced before the reply is checked, so on a failed reply the fragment
        // keeps a CallCenter that has only the company name.
        fragment.callCenter = new CallCenter();
        fragment.callCenter.setCompanyName(bean.getCustomerName());
        // A malformed reply or a missing "data" shows a toast instead of the call dialog.
        JSONObject data;
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            data = jsonObject == null ? null : jsonObject.getJSONObject("data");
        } catch (Exception e) {
            data = null;
        }
        if (data == null) {
            Toast.makeText(fragment.getActivity(), "获取联系电话失败！", Toast.LENGTH_LONG).show();
            return;
        }
        // A missing "phoneNo" key gives null, and a null or empty number leads to the no-number
        // toast instead of the dialog.
        fragment.callCenter.setCellPhoneNum(data.getString("phoneNo"));
        fragment.callCenter.setCustomerName(data.getString("contactName"));
        if (TextUtils.isEmpty(fragment.callCenter.getCellPhoneNum())) {
            Toast.makeText(fragment.getActivity(), "商机无联系电话！", Toast.LENGTH_LONG).show();
        } else {
            fragment.showCallConfirmDialog();
        }
    }

    ReserveCallCallback(Client4ReserveFragment client4ReserveFragment) {
        fragment = client4ReserveFragment;
    }
}
