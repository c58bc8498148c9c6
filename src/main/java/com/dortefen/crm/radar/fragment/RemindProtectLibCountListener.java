/*
 * Stores the library count reply on RemindProtectFragment and toasts business errors.
 * handleLibCount overwrites fragment.libCount, which RemindProtectBaseInfoListener passes to the
 * detail screen. Any detail screen opened before this reply arrives gets the earlier count.
 */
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

class RemindProtectLibCountListener implements ErrorListener, ResponseListener {
    final RemindProtectFragment fragment;

    RemindProtectLibCountListener(RemindProtectFragment remindProtectFragment) {
        this.fragment = remindProtectFragment;
    }

    public void handleLibCount(String response) {
        JSONObject json = JSONObject.parseObject(response);
        // The count is replaced, not merged; a reply without a data field leaves libCount null.
        this.fragment.libCount = JSONObject.parseObject(json.getString("data"), LibCount.class);
    }

    @Override // com.dortefen.crm.http.volley.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        boolean isTimeout = volleyError instanceof TimeoutError;
        boolean isConnectTimeout = (Object) volleyError instanceof ConnectTimeoutException;
        // Only a BusinessError produces a toast; other errors, timeouts included, show nothing.
        // The error message is read as server JSON with res_code and res_message.
        if (volleyError instanceof BusinessError) {
            JSONObject json = JSON.parseObject(volleyError.getMessage());
            String resCode = json.getString("res_code");
            String resMessage = json.getString("res_message");
            // -1008002 shows a fixed in-code text rather than a string resource; other codes show
            // the server's res_message.
            if ("-1008002".equals(resCode)) {
                AppUtil.showToast(this.fragment.getActivity(), "获取容量失败", false);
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
