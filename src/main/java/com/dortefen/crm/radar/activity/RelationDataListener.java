/*
 * Fills RelationCustomerActivity's private and temporary library lists from one reply whose data
 * object holds privateLib and tempLib arrays. Both lists are cleared first and both adapters are
 * notified afterwards, so each reply replaces both lists together. onErrorResponse empties both
 * lists too, then decides whether to toast or forward the error.
 */
package com.dortefen.crm.radar.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.SearchOppInfo;
import com.dortefen.crm.util.AppUtil;

import org.apache.http.conn.ConnectTimeoutException;

class RelationDataListener implements com.dortefen.crm.http.volley.ErrorListener, com.dortefen.crm.http.volley.ResponseListener{

	final RelationCustomerActivity activity;
	
	RelationDataListener(RelationCustomerActivity activity){
		super();
		this.activity = activity;
	}
	public void handleResponse(String obj){
		// Both lists are cleared before parsing, so each reply replaces the old entries rather
		// than adding to them.
		activity.privateOpps.clear();
		activity.tempOpps.clear();
		JSONObject json = JSONObject.parseObject(obj);
		JSONObject arr2 = json.getJSONObject("data");
		// Each array is re-serialised to JSON text and parsed into SearchOppInfo objects for its
		// own list.
		JSONArray privateLibs = arr2.getJSONArray("privateLib");
		JSONArray tempLibs = arr2.getJSONArray("tempLib");

		activity.privateOpps.addAll(JSON.parseArray(privateLibs.toJSONString(),
				SearchOppInfo.class));
		activity.tempOpps.addAll(JSON.parseArray(tempLibs.toJSONString(),
				SearchOppInfo.class));

                        activity.privateAdapter.notifyDataSetChanged();
                        activity.tempAdapter.notifyDataSetChanged();
	}
	/**
	 * Clears both lists on any error. Only the "-1008002" business code shows a toast without
	 * notifying the callback.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.privateOpps.clear();
		activity.tempOpps.clear();
		if (error instanceof TimeoutError) {
		}
		if ((Object) error instanceof ConnectTimeoutException) {
		}
		// The adapters are notified in each branch so the cleared lists redraw as empty; a
		// business error's code is read from the JSON carried in its message.
		if (error instanceof BusinessError) {
			JSONObject resError = JSON.parseObject(error.getMessage());
			String errorCode = resError.getString("res_code");
			if ("-1008002".equals(errorCode)) {
				AppUtil.showToast(activity,activity.getString(R.string.radar_no_customer_info), false);
                        activity.privateAdapter.notifyDataSetChanged();
                        activity.tempAdapter.notifyDataSetChanged();
			} else {
                        activity.privateAdapter.notifyDataSetChanged();
                        activity.tempAdapter.notifyDataSetChanged();
				activity.callback.handleError(error);
			}
		} else{
                activity.privateAdapter.notifyDataSetChanged();
                activity.tempAdapter.notifyDataSetChanged();
		activity.callback.handleError(error);
		}
	}
	@Override
     public void onResponse(Object response) {
		handleResponse((String) response);
	}

}
