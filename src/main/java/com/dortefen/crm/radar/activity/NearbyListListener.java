/*
 * Success and error listener for the paged nearby customer list of NearbyCustomerActivity. Both
 * paths close the loading dialog and both pull-to-refresh indicators; a reply replaces the list on
 * page 1 or appends to it on later pages, and a failure steps pageIndex back before reporting.
 */
package com.dortefen.crm.radar.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.NearbyCustomerInfo;
import com.dortefen.crm.util.AppUtil;

import org.apache.http.conn.ConnectTimeoutException;

class NearbyListListener implements com.dortefen.crm.http.volley.ErrorListener, com.dortefen.crm.http.volley.ResponseListener {

    final NearbyCustomerActivity activity;
    
    NearbyListListener(NearbyCustomerActivity activity) {
        this.activity = activity;
    }
    
    public void handleNearbyList(String response) {
        activity.dismissLoadingDialog();
        // Both indicators are finished whichever gesture started the request.
        activity.refreshView.onHeaderRefreshFinish();
        activity.refreshView.onFooterLoadFinish();
        // Page 1 clears the list first so a refresh does not repeat rows; after pages 1 and 2, a
        // new page 1 leaves only that page's rows.
        if (activity.pageIndex == 1) {
            activity.customers.clear();
        }
        JSONObject jsonObject = JSONObject.parseObject(response);
        JSONArray array = jsonObject.getJSONArray("data");
        // Rows are decoded by re-serializing the array into NearbyCustomerInfo objects, and the
        // adapter is notified only after the list has changed.
        activity.customers.addAll(JSON.parseArray(array.toJSONString(), NearbyCustomerInfo.class));
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoadingDialog();
        activity.refreshView.onHeaderRefreshFinish();
        activity.refreshView.onFooterLoadFinish();
        // Undoes the footer loader's increment so the failed page is asked for again next time.
        if (activity.pageIndex > 1) {
            activity.pageIndex--;
        }
        if ((error instanceof TimeoutError) || ((Object) error instanceof ConnectTimeoutException)) {
            // 超时错误
        }
        if (error instanceof BusinessError) {
            JSONObject jsonObject = JSON.parseObject(error.getMessage());
            String resCode = jsonObject.getString("res_code");
            String resMessage = jsonObject.getString("res_message");
            AppUtil.showToast(activity, resMessage, false);
            // For this result code the toast is the only feedback; other business errors, and
            // errors of every other kind, also go to the activity's callback.
            if ("-1008002".equals(resCode)) {
                return;
            }
        }
        activity.callback.handleError(error);
    }

    @Override
    public void onResponse(Object response) {
        handleNearbyList((String) response);
    }
    
}
