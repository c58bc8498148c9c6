/*
 * Deletes one opportunity category by its catId. send adds catId to the stored login parameters
 * and registers this object for both outcomes. Success passes the raw JSON to onResult untouched,
 * and errors reach onError via dispatch as timeout, no-data or other.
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

public class DelOppCategoryRequest extends NearByCallbackBase {
	
	public static final NearByInterfaceType interfaceType = 
			NearByInterfaceType.ACTION_DEL_OPP_CATEGORY;

	public DelOppCategoryRequest(NearByInterfaceListener l) {
		super(l);
	}
	
	/**
	 * userName, token, bspId and ownerId come from preferences, falling back to each setting's
	 * default when unset; they are re-read on every call.
	 */
	private HashMap<String, String> buildParams(String catId) {
		
		HashMap<String, String> params = new HashMap<String, String>();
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
		
		params.put("catId", catId);
		return params;
	}
	
	public void send(String catId) {
		CrmApiRequests.delOppCategory(buildParams(catId), this, this);
	}
	
	
	/**
	 * Does nothing when no listener was supplied, so the delete still goes out with a null
	 * listener.
	 */
	public void notifySuccess(String json) {
		if (listener != null) {
			listener.onResult(interfaceType, json);
		}
	}
	

	@Override
	public void onErrorResponse(VolleyError error) {
		// 超时只回调一次 TIME_OUT
		if(error instanceof TimeoutError
				|| (Object) error instanceof ConnectTimeoutException) {
			dispatch(interfaceType, NearByErrorCode.ERROR_TIME_OUT, error, "", null);
		} 
		else if(error instanceof BusinessError) {
			// The error message is expected to be JSON with res_code and res_message; -1008002
			// maps to ERROR_NO_DATA, other codes to ERROR_NO_OTHER.
			JSONObject obj = JSON.parseObject(error.getMessage());
			String resCode = obj.getString("res_code");
			String resMessage = obj.getString("res_message");
			if("-1008002".equals(resCode)) {
				dispatch(interfaceType, NearByErrorCode.ERROR_NO_DATA, error, resMessage, "");
			} else {
				dispatch(interfaceType, NearByErrorCode.ERROR_NO_OTHER, error, resMessage, "");
			}
		} else {
			// Any other error type goes out as ERROR_NO_OTHER with an empty message and an empty
			// extra object, unlike the timeout branch's null.
			dispatch(interfaceType, NearByErrorCode.ERROR_NO_OTHER, error, "", "");
		}
	}


	@Override
	public void onResponse(Object s) {
		notifySuccess((String) s);
	}
}
