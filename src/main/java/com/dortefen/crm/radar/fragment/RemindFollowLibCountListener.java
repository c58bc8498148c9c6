package com.dortefen.crm.radar.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.LibCount;
import com.dortefen.crm.util.AppUtil;

import org.apache.http.conn.ConnectTimeoutException;

// 获取当前容量的网络监听
class RemindFollowLibCountListener implements ErrorListener,
        ResponseListener {

    /**
     * Stores the current library capacity that is later passed into the detail screen extras.
     */
    final RemindFollowFragment fragment;

    RemindFollowLibCountListener(RemindFollowFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No loading dismissal happens here, unlike the New-add variant.
     */
    public void handleLibCountResponse(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        fragment.libCount = JSONObject.parseObject(
                jsonObject.getString("data"), LibCount.class);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error instanceof TimeoutError
                || (Object) error instanceof ConnectTimeoutException) {
            // 超时错误
        }
        if (error instanceof BusinessError) {  // 服务器返回的业务错误
            JSONObject jsonObject = JSON.parseObject(error.getMessage());
            String resCode = jsonObject.getString("res_code");
            String resMess = jsonObject.getString("res_message");
            // This code gets a fixed "capacity fetch failed" text. Other business errors show the
            // server message.
            if ("-1008002".equals(resCode)) {
                AppUtil.showToast(fragment.getActivity(),
                        "获取容量失败", false);
            } else {
                AppUtil.showToast(fragment.getActivity(), resMess, false);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleLibCountResponse((String) response);
    }
}
