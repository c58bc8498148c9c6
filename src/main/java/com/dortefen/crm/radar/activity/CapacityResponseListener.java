/*
 * Acts as both success and error listener for the capacity lookup of CheckLibActivity. A reply
 * enables the private and temporary library buttons and labels them with usable and total counts,
 * while a business error disables them and shows a message in a toast. Errors of other kinds leave
 * the buttons unchanged.
 */
package com.dortefen.crm.radar.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.CapacityInfo;
import com.dortefen.crm.util.AppUtil;

import org.apache.http.conn.ConnectTimeoutException;

class CapacityResponseListener implements com.dortefen.crm.http.volley.ErrorListener, com.dortefen.crm.http.volley.ResponseListener {

    final CheckLibActivity activity;
    
    CapacityResponseListener(CheckLibActivity activity) {
        this.activity = activity;
    }

    public void updateCapacity(String response) {
        // The buttons are enabled first, so a later success undoes a disable left by an earlier
        // business error.
        activity.privateBtn.setEnabled(true);
        activity.tempBtn.setEnabled(true);
        JSONObject jsonObject = JSONObject.parseObject(response);
        // The parsed CapacityInfo stays on the activity as well as being shown; for example usable
        // 3 of total 10 labels the private button with 3/10 in parentheses.
        activity.capacityInfo = JSONObject.parseObject(jsonObject.getString("data"), CapacityInfo.class);
        // 私有库
        activity.privateBtn.setText("私有库(" + activity.capacityInfo.getPrivateUseable() + "/"
                + activity.capacityInfo.getPrivateTotal() + ")");
        // 临时库
        activity.tempBtn.setText("临时库(" + activity.capacityInfo.getTmpUseable() + "/"
                + activity.capacityInfo.getTmpTotal() + ")");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if ((error instanceof TimeoutError) || ((Object) error instanceof ConnectTimeoutException)) {
            // 超时错误
        }
        if (error instanceof BusinessError) {
            JSONObject jsonObject = JSON.parseObject(error.getMessage());
            String resCode = jsonObject.getString("res_code");
            String resMessage = jsonObject.getString("res_message");
            
            // Only this result code swaps the server's text for a local string resource; any other
            // code shows res_message as sent.
            if("-1008002".equals(resCode)) {
                resMessage = activity.getString(R.string.radar_capcity_fail);
            }
            
            AppUtil.showToast(activity, resMessage, false);
            activity.privateBtn.setEnabled(false);
            activity.tempBtn.setEnabled(false);
        }
    }

    @Override
    public void onResponse(Object response) {
        updateCapacity((String) response);
    }
    
}
