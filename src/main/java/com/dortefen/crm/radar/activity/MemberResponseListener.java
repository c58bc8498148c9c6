/*
 * Loads the member list that VisitManageActivity's person filter searches. Each reply's data array
 * is parsed into MemberInfo objects and appended to memberList. Errors from the same request show
 * a toast for business errors and then close the loading dialog.
 */
package com.dortefen.crm.radar.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.radar.model.MemberInfo;

import org.apache.http.conn.ConnectTimeoutException;

class MemberResponseListener implements com.dortefen.crm.http.volley.ErrorListener, com.dortefen.crm.http.volley.ResponseListener{

	final VisitManageActivity activity;
	
	MemberResponseListener(VisitManageActivity activity){
		super();
		this.activity = activity;
	}
	
	public void handleResponse(String response){
		JSONObject json = JSONObject.parseObject(response);

		// Entries are appended to any already in memberList. Neither an adapter nor the loading
		// dialog is touched on success.
		activity.memberList.addAll(JSONObject.parseArray(json.getString("data"),
				MemberInfo.class));
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		if (error instanceof TimeoutError) {
		}
		if ((Object) error instanceof ConnectTimeoutException) {
		}
            // For a business error the message is the server's JSON. Code -1008002 shows the
            // radar_no_member_data string, and any other code shows the server's res_message.
            if (error instanceof BusinessError) {
                JSONObject resError = JSON.parseObject(error.getMessage());
                String errorCode = resError.getString("res_code");
                String errorMessage = resError.getString("res_message");
                if ("-1008002".equals(errorCode)) {
                    Toast.makeText(activity, activity.getString(R.string.radar_no_member_data),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT)
                            .show();
                }
            }
                // Runs for every error type, whether business or not.
                activity.dismissLoadingDialog();
	}
	
	@Override
    public void onResponse(Object response) {
		handleResponse((String) response);
	}	
	
}
