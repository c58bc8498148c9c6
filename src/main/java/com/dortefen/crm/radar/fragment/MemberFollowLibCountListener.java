/*
 * Stores the library count reply on MemberFollowFragment and toasts business errors.
 * handleLibCount overwrites fragment.libCount, which MemberFollowBaseInfoListener puts into the
 * detail intent. A detail screen opened before this reply arrives therefore gets whatever libCount
 * held before.
 */
package com.dortefen.crm.radar.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.LibCount;
import com.dortefen.crm.util.AppUtil;

import org.apache.http.conn.ConnectTimeoutException;

class MemberFollowLibCountListener implements ErrorListener, ResponseListener {
    final MemberFollowFragment fragment;

    MemberFollowLibCountListener(MemberFollowFragment memberFollowFragment) {
        this.fragment = memberFollowFragment;
    }

    public void handleLibCount(String response) {
        JSONObject json = JSONObject.parseObject(response);
        // Replaces libCount outright rather than merging into it; a reply whose data field is
        // absent leaves it null.
        this.fragment.libCount = JSONObject.parseObject(json.getString("data"), LibCount.class);
    }

    @Override // com.dortefen.crm.http.volley.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        boolean isTimeout = volleyError instanceof TimeoutError;
        boolean isConnectTimeout = (Object) volleyError instanceof ConnectTimeoutException;
        // Only a BusinessError produces a message; other errors, timeouts included, pass without
        // any feedback. The error's message is read as the server JSON carrying res_code and
        // res_message.
        if (volleyError instanceof BusinessError) {
            JSONObject json = JSON.parseObject(volleyError.getMessage());
            String resCode = json.getString("res_code");
            String resMessage = json.getString("res_message");
            // Result code -1008002 shows the radar_capcity_fail string; any other code shows the
            // server's res_message as it came.
            if ("-1008002".equals(resCode)) {
                AppUtil.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.radar_capcity_fail), false);
            } else {
                AppUtil.showToast(this.fragment.getActivity(), resMessage, false);
            }
        }
    }

    @Override // com.dortefen.crm.http.volley.ResponseListener
    public void onResponse(Object response) {
        handleLibCount((String) response);
    }
}
