/*
 * Fills SellerFenBuMapFragment's sellerList from the status reply and schedules marker drawing
 * through the fragment's handler. A successful reply is parsed into SellerStatusInfo rows and
 * appended. It then posts message 0 with a 300 ms delay, which SellerFenBuMapHandler turns into an
 * addMarkers call. Business errors produce a toast, other errors nothing.
 */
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

class SellerFenBuStatusListener implements ErrorListener, ResponseListener {
    final SellerFenBuMapFragment fragment;

    SellerFenBuStatusListener(SellerFenBuMapFragment sellerFenBuMapFragment) {
        this.fragment = sellerFenBuMapFragment;
    }

    public void handleStatusList(String response) {
        JSONObject json = JSONObject.parseObject(response);
        // Only res_code 0 adds sellers and triggers drawing; any other code leaves sellerList and
        // the map untouched.
        if (json.getInteger("res_code") == 0) {
            // Appends without clearing, so a second successful reply adds its sellers after those
            // already held.
            this.fragment.sellerList.addAll(JSONObject.parseArray(json.getString("data"), SellerStatusInfo.class));
            // Drawing happens 300 ms later on the handler's thread, after the rows have been added
            // here.
            this.fragment.handler.sendEmptyMessageDelayed(0, 300L);
        }
    }

    @Override // com.dortefen.crm.http.volley.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        boolean isTimeout = volleyError instanceof TimeoutError;
        boolean isConnectTimeout = (Object) volleyError instanceof ConnectTimeoutException;
        // Only a BusinessError is reported, by parsing its message as server JSON with res_code
        // and res_message.
        if (volleyError instanceof BusinessError) {
            JSONObject json = JSON.parseObject(volleyError.getMessage());
            String resCode = json.getString("res_code");
            String resMessage = json.getString("res_message");
            // -1008002 shows a fixed in-code text; any other code shows the server's res_message.
            if ("-1008002".equals(resCode)) {
                Toast.makeText(this.fragment.getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.fragment.getActivity(), resMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override // com.dortefen.crm.http.volley.ResponseListener
    public void onResponse(Object response) {
        handleStatusList((String) response);
    }
}
