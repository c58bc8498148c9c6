/*
 * Creates an opportunity category on the CRM server from a name. send builds the parameters from
 * the stored login preferences plus catName and passes this object as both the success and error
 * listener. A success stores the returned catId and then notifies the listener with the raw JSON,
 * while failures are sorted into timeout, no-data or other codes and sent through dispatch.
 */
package com.dortefen.crm.nearbyopp.in.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.nearbyopp.in.NearByCallbackBase;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;

public class AddOppCategoryRequest extends NearByCallbackBase {

	public static final NearByInterfaceType interfaceType = 
			NearByInterfaceType.ACTION_ADD_OPP_CATEGORY;
	/**
	 * Null until a successful response is parsed; it is set before onResult fires, so the listener
	 * can read it there.
	 */
	public String catId = null;
	
	public AddOppCategoryRequest(NearByInterfaceListener l) {
		super(l);
	}
	
	
	private HashMap<String, String> buildParams(String catName) {
		
		HashMap<String, String> params = new HashMap<String, String>();
		// Credentials are read from preferences on each send, so values saved after construction
		// are picked up.
		params.put("userName", PrefStore.getPreferences().getString(
				MisPrefSettings.USER_NAME.getId(),
				(String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(
				MisPrefSettings.TOKEN.getId(),
				(String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("bspId", PrefStore.getPreferences().getString(
				MisPrefSettings.BSP_ID.getId(),
				(String) MisPrefSettings.BSP_ID.getDefaultValue()));
		params.put("ownerId", PrefStore.getPreferences().getString(
				MisPrefSettings.CRM_OWNERID.getId(),
				(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		
		
		params.put("catName", catName);
		return params;
	}
	
	public void send(String catName) {
		CrmApiRequests.addOppCategory(buildParams(catName), this, this);
	}
	
	/**
	 * Expects the body to hold a data object with catId; nothing is caught here, so a body without
	 * a data object throws before the listener hears anything.
	 */
	public void parseResponse(String json) {
		JSONObject mainObject = JSON.parseObject(json);
		JSONObject dataObj = mainObject.getJSONObject("data");
		catId = dataObj.getString("catId");
		if(listener != null) {
			listener.onResult(interfaceType, json);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// 超时只回调一次 TIME_OUT，不会再进入下面的分支
		if(error instanceof TimeoutError
				|| (Object) error instanceof ConnectTimeoutException) {
			dispatch(interfaceType, NearByErrorCode.ERROR_TIME_OUT, error, "", null);
		} else if(error instanceof BusinessError) {
			// Business errors carry a JSON message with res_code and res_message; code -1008002
			// maps to ERROR_NO_DATA, any other code to ERROR_NO_OTHER, both with the server
			// message.
			JSONObject obj = JSON.parseObject(error.getMessage());
			String resCode = obj.getString("res_code");
			String resMessage = obj.getString("res_message");
			if("-1008002".equals(resCode)) {
				dispatch(interfaceType, NearByErrorCode.ERROR_NO_DATA, error, resMessage, "");
			} else {
				dispatch(interfaceType, NearByErrorCode.ERROR_NO_OTHER, error, resMessage, "");
			}
		} else {
			dispatch(interfaceType, NearByErrorCode.ERROR_NO_OTHER, error, "", "");
		}
	}

	@Override
	public void onResponse(Object s) {
		parseResponse((String) s);
	}
}
