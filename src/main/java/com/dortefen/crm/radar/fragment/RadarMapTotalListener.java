package com.dortefen.crm.radar.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Fetches a count into retryCount and shows it only when it is positive. Errors are deliberately
 * silent.
 */
class RadarMapTotalListener implements ErrorListener, ResponseListener {

    final RadarMapFragment fragment;

    RadarMapTotalListener(RadarMapFragment fragment) {
        this.fragment = fragment;
    }

    public void handleTotalResponse(String result) {
        fragment.dismissLoading();
        JSONObject jsonObject = JSONObject.parseObject(result);
        // getInteger returns Integer. Unboxing into retryCount throws if "total" is absent,
        // assuming that field is a primitive int.
        fragment.retryCount = jsonObject.getInteger("total");
        if (fragment.retryCount > 0) {
            fragment.showSelectClientDialog(fragment.retryCount+"");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.dismissLoading();
        // Timeout and business errors are both intentionally ignored, and only the loading dialog
        // is dismissed.
        if (error instanceof TimeoutError ||
                ((Object) error instanceof ConnectTimeoutException)) {
            // 超时错误不提示
        }
        if (error instanceof BusinessError) {
            JSONObject jsonObject =
                    JSON.parseObject(error.getMessage());
            String resCode = jsonObject.getString("res_code");
            if ("-1008002".equals(resCode)) {
                // 业务错误不提示
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleTotalResponse((String) response);
    }
}
