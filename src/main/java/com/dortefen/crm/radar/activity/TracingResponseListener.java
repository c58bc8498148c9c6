/*
 * Fills VisitEndActivity's trace list and time label from a reply whose data object holds
 * takeMinute and a nested data array of TracingByIdInfo entries. Business errors show the server's
 * res_message as a toast.
 */
package com.dortefen.crm.radar.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.TracingByIdInfo;
import com.dortefen.crm.util.AppUtil;

import org.apache.http.conn.ConnectTimeoutException;

class TracingResponseListener implements com.dortefen.crm.http.volley.ErrorListener, com.dortefen.crm.http.volley.ResponseListener{

	final VisitEndActivity activity;
	
	TracingResponseListener(VisitEndActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleResponse(String response){
		JSONObject json = JSONObject.parseObject(response);

		JSONObject arr1 = json.getJSONObject("data");
		// takeMinute is kept in tempText and shown in timeText only after the list adapter has
		// been notified.
		activity.tempText = arr1.getString("takeMinute");
		// Entries are appended to tracingList, which is not cleared here.
		activity.tracingList.addAll(JSONObject.parseArray(arr1.getString("data"),
				TracingByIdInfo.class));
		activity.tracingAdapter.notifyDataSetChanged();
		activity.timeText.setText(activity.tempText);
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if (error instanceof TimeoutError) {
		}
		if ((Object) error instanceof ConnectTimeoutException) {
		}
            if (error instanceof BusinessError) {
                JSONObject resError = JSON.parseObject(error.getMessage());
                String errorCode = resError.getString("res_code");
                String errorMessage = resError.getString("res_message");
                AppUtil.showToast(activity,errorMessage, false);
                // Code -1008002 returns early, so the loading dialog stays open on that path;
                // every other error closes it.
                if ("-1008002".equals(errorCode)) {
                    return;
                }
            }
            activity.dismissLoadingDialog();
	}
	
	@Override
    public void onResponse(Object response) {
		handleResponse((String) response);
	}	
	
}
