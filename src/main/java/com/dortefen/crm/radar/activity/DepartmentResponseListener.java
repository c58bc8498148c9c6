/*
 * Receives the reply to the department member request. The parsed entries go into the activity's
 * members list, the adapter is refreshed and the loading dialog is closed. On a business error it
 * shows a toast built from the reply's code and message, and every error path closes the dialog.
 */
package com.dortefen.crm.radar.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.DeptMemberInfo;

import org.apache.http.conn.ConnectTimeoutException;

class DepartmentResponseListener implements com.dortefen.crm.http.volley.ErrorListener, com.dortefen.crm.http.volley.ResponseListener {

	final DepartmentActivity activity;
	
	DepartmentResponseListener(DepartmentActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleResponse(String response){
		JSONObject json = JSONObject.parseObject(response);
		String code = json.getString("res_code");
		System.out.println("json"+json.toString());
		// Only a res_code of "0" clears the old entries; with any other code the parsed data is
		// appended to what is already listed.
		if(code.equals("0")){
			activity.members.clear();
		}
		activity.members.addAll(JSONObject.parseArray(json.getString("data"),
				DeptMemberInfo.class));
		activity.adapter.notifyDataSetChanged();
		activity.dismissLoadingDialog();
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if (error instanceof TimeoutError) {
		}
		if ((Object) error instanceof ConnectTimeoutException) {
		}
		// A business error carries the server's JSON body as its message. Code -1008002 shows the
		// app's radar_no_contact string instead of the server's res_message.
		if (error instanceof BusinessError) {
			JSONObject resError = JSON.parseObject(error.getMessage());
			String errorCode = resError.getString("res_code");
			String errorMessage = resError.getString("res_message");
			if ("-1008002".equals(errorCode)) {
				Toast.makeText(activity, activity.getString(R.string.radar_no_contact), Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT)
						.show();
			}
		}

		activity.dismissLoadingDialog();
	}
	
	@Override
    public void onResponse(Object response) {
		handleResponse((String) response);
	}	
	
}
