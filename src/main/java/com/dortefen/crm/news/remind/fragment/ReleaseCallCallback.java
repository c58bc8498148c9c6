/*
 * Handles the reply to a contact lookup for the opportunity row the fragment has marked as
 * current. It builds a fresh CallCenter on the fragment from that row's customer name and the
 * reply's phone number and contact name, then either opens the free-call confirmation or shows a
 * toast. It reads the fragment's mOpportunities and mCurrentPosition and replaces its mCallCenter,
 * so it shares that state with the fragment.
 */
package com.dortefen.crm.news.remind.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.activity.BaseActivity;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.CallCenter;
import com.dortefen.crm.model.crm.ReleaseOpportunitiy;

class ReleaseCallCallback implements ResponseListener {
    final Client4ReleaseFragment fragment;

    @Override
    public void onResponse(Object obj) {
        handleReleaseCallInfo((String) obj);
    }

    void handleReleaseCallInfo(String response) {
        ((BaseActivity) fragment.getActivity()).dismissLoadingDialog();

        // selectedPosition must still index the same row as when the request was sent.
        ReleaseOpportunitiy bean = fragment.mOpportunities.get(fragment.mCurrentPosition);

        // mCallCenter is replaced before the reply is checked, so after any failure below the
        // fragment still holds a new CallCenter with only the company name set.
        fragment.mCallCenter = new CallCenter();
        fragment.mCallCenter.setCompanyName(bean.getCustomerName());
        // A malformed reply or a missing "data" shows a toast instead of the call confirmation.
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
        // getString yields null for a missing key, so a reply whose "data" lacks "phoneNo" reaches
        // the empty-number toast rather than the confirmation.
        fragment.mCallCenter.setCellPhoneNum(data.getString("phoneNo"));
        fragment.mCallCenter.setCustomerName(data.getString("contactName"));
        if (TextUtils.isEmpty(fragment.mCallCenter.getCellPhoneNum())) {
            Toast.makeText(fragment.getActivity(), "商机无联系电话！", Toast.LENGTH_LONG).show();
        } else {
            fragment.showFreeCallConfirm();
        }
    }

    ReleaseCallCallback(Client4ReleaseFragment client4ReleaseFragment) {
        fragment = client4ReleaseFragment;
    }
}
