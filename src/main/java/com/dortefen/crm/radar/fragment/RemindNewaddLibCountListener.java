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

// 网络请求获取当前容量的网络监听
class RemindNewaddLibCountListener implements ErrorListener,
        ResponseListener {

    /**
     * Caches library capacity for the detail intent. Loading is dismissed on both success and
     * error.
     */
    final RemindNewaddFragment fragment;

    RemindNewaddLibCountListener(RemindNewaddFragment fragment) {
        this.fragment = fragment;
    }

    public void handleLibCountResponse(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        fragment.libCount = JSONObject.parseObject(
                jsonObject.getString("data"), LibCount.class);
        fragment.dismissLoading();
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
            // This code maps to a fixed capacity-failure text. Otherwise the server message is
            // shown.
            if ("-1008002".equals(resCode)) {
                AppUtil.showToast(fragment.getActivity(),
                        "获取容量失败", false);
            } else {
                AppUtil.showToast(fragment.getActivity(), resMess, false);
            }
        }
        fragment.dismissLoading();
    }

    @Override
    public void onResponse(Object response) {
        handleLibCountResponse((String) response);
    }
}
