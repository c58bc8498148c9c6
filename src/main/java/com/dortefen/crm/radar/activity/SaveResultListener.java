/*
 * Success and error listener for saving NearbyCustomerActivity's selectedCustomer. A res_code of 0
 * shows the server's message and returns the customer to the caller under the "nearby" key with
 * RESULT_OK; errors are split into timeout, business and other.
 */
package com.dortefen.crm.radar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.util.AppUtil;

import org.apache.http.conn.ConnectTimeoutException;

class SaveResultListener implements com.dortefen.crm.http.volley.ErrorListener, com.dortefen.crm.http.volley.ResponseListener {

    final NearbyCustomerActivity activity;
    
    SaveResultListener(NearbyCustomerActivity activity) {
        this.activity = activity;
    }

    public void handleSaveResult(String response) {
        activity.dismissLoadingDialog();
        try {
            JSONObject jsonObject = JSONObject.parseObject(response);
            String resCode = jsonObject.getString("res_code");
            String resMessage = jsonObject.getString("res_message");
            // Any other code leaves the screen open without a message; a missing res_code throws
            // here and is only printed.
            if (resCode.equals("0")) {
                AppUtil.showToast(activity, resMessage, false);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // putSerializable needs selectedCustomer's type to be Serializable for this to
                // compile.
                bundle.putSerializable("nearby", activity.selectedCustomer);
                intent.putExtras(bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoadingDialog();
        // Timeouts get a fixed toast, business errors show res_message from the JSON in the error
        // message, and only the remaining errors reach the callback.
        if ((error instanceof TimeoutError) || ((Object) error instanceof ConnectTimeoutException)) {
            // 超时错误
            AppUtil.showToast(activity, "网络连接超时", false);
        } else if (error instanceof BusinessError) {
            JSONObject jsonObject = JSON.parseObject(error.getMessage());
            String resMessage = jsonObject.getString("res_message");
            AppUtil.showToast(activity, resMessage, false);
        } else {
            activity.callback.handleError(error);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleSaveResult((String) response);
    }
    
}
