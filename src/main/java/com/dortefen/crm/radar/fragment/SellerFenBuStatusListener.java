package com.dortefen.crm.radar.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.SellerStatusInfo;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Loads seller status rows for the distribution map, then schedules marker drawing.
 */
class SellerFenBuStatusListener implements ErrorListener, ResponseListener {
    final SellerFenBuMapFragment fragment;

    SellerFenBuStatusListener(SellerFenBuMapFragment sellerFenBuMapFragment) {
        this.fragment = sellerFenBuMapFragment;
    }

    public void handleStatusList(String str) {
        JSONObject parseObject = JSONObject.parseObject(str);
        // Rows are added only when res_code is the integer 0. Rows are never cleared, so repeated
        // responses accumulate.
        if (parseObject.getInteger("res_code").intValue() == 0) {
            this.fragment.sellerList.addAll(JSONObject.parseArray(parseObject.getString("data"), SellerStatusInfo.class));
            // The 300 ms delay is posted as message 0, which SellerFenBuMapHandler turns into
            // addMarkers.
            this.fragment.handler.sendEmptyMessageDelayed(0, 300L);
        }
    }

    @Override // com.dortefen.crm.http.volley.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        boolean z = volleyError instanceof TimeoutError;
        boolean z2 = (Object) volleyError instanceof ConnectTimeoutException;
        if (volleyError instanceof BusinessError) {
            JSONObject parseObject = JSON.parseObject(volleyError.getMessage());
            String string = parseObject.getString("res_code");
            String string2 = parseObject.getString("res_message");
            // Code -1008002 is reported as "no data". Any other business error shows the server
            // message. Timeouts show nothing.
            if ("-1008002".equals(string)) {
                Toast.makeText(this.fragment.getActivity(), "暂无数据", 0).show();
            } else {
                Toast.makeText(this.fragment.getActivity(), string2, 0).show();
            }
        }
    }

    @Override // com.dortefen.crm.http.volley.ResponseListener
    public void onResponse(Object obj) {
        handleStatusList((String) obj);
    }
}
