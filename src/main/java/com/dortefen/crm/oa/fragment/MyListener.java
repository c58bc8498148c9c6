/*
 * Receives the result of SendNewFragment's type-list request, serving as both its success and its
 * error listener. A success replaces listData with the parsed data array, passes extData.sendCount
 * to the host through SendCountListener, refreshes the adapter and hides the error layout. A
 * failure only changes the error view while the list is still empty.
 */
package com.dortefen.crm.oa.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.oa.model.TypeInfo;

import org.apache.http.conn.ConnectTimeoutException;

class MyListener implements ErrorListener, ResponseListener<String> {
final SendNewFragment fragment;
MyListener(SendNewFragment fragment) {
	this.fragment = fragment;
}
@Override
public void onErrorResponse(VolleyError error) {
	// A failure after data has been shown leaves the old list on screen and the error view
	// untouched.
	if(fragment.listData.size() == 0 || fragment.listData == null){
		// Timeouts offer a reload rather than a message.
		if (error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {
			fragment.errorView.showReloadLayout();
		} else if (error instanceof BusinessError) {
			JSONObject json = JSON.parseObject(error.getMessage());
			String res_code = json.getString("res_code");
			String message = json.getString("res_message");
			// Code -1008002 is treated as "no items" and shows the no-data layout. Any other
			// business code toasts res_message and shows the reload layout.
			if("-1008002".equals(res_code)){
				fragment.errorView.showNoDataLayout();
			}else{
				AppUtil.showToast(fragment.getActivity(), message, false);
				fragment.errorView.showReloadLayout();
			}
		} else {
			fragment.errorView.showReloadLayout();
		}
	}
}
@Override
public void onResponse(String response) {
	JSONObject json = JSONObject.parseObject(response) ;
	JSONObject object = json.getJSONObject("extData");
	fragment.listData.clear();
	fragment.listData.addAll(JSONObject.parseArray(json.getString("data"),TypeInfo.class));
	// The count comes from extData rather than from the data array, so the host gets the server's
	// figure and not listData.size().
	int sendCount = object.getIntValue("sendCount");
	fragment.mSendCountListener.setSendCount(sendCount);
	fragment.adapter.notifyDataSetChanged();
	fragment.errorView.hideErrorLayout();
}
}
