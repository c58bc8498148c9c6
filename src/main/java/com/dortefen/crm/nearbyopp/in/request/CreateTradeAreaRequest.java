/*
 * Creates a named trade area from category, name, coordinates, radius and address strings. send
 * merges these with the stored login preferences and posts them with this object as both
 * listeners. Success just forwards the raw JSON to onResult without parsing, and failures are
 * mapped to timeout, no-data or other codes through dispatch.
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

public class CreateTradeAreaRequest extends NearByCallbackBase {

	public static final NearByInterfaceType interfaceType = 
			NearByInterfaceType.ACTION_CREATE_TRADE_AREA;
	
	public CreateTradeAreaRequest(NearByInterfaceListener l) {
		super(l);
	}
	
	
	/**
	 * Every value is passed through as given, with no check on coordinates or radius before
	 * sending; HashMap accepts null values, so nulls reach the request as they are.
	 */
	private HashMap<String, String> buildParams(String catId,String tradeAreaName,String latitude,
  		       String longitude,String radius,String address) {
		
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
		
		
		params.put("catName", catId);
		params.put("tradeAreaName", tradeAreaName);
		params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("radius", radius);
        params.put("addr", address);
		return params;
	}
	
	
	/**
	 * Success needs no parsing here: the listener receives the response body unchanged.
	 */
	public void notifySuccess(String json) {
		if (listener != null) {
			listener.onResult(interfaceType, json);
		}
	}
	
	
	/**
	 * Argument order is latitude then longitude; the map is filled in another order, which does
	 * not matter for a HashMap, but callers must keep this signature order.
	 */
	public void send(String catId,String tradeAreaName,String latitude,
   		       String longitude,String radius,String address) {
		CrmApiRequests.createTradeArea(buildParams(catId,tradeAreaName,latitude,longitude,radius,address), this, this);
	}
	

	@Override
	public void onErrorResponse(VolleyError error) {
		// 超时只回调一次超时错误，不再进入其他分支
		if(error instanceof TimeoutError
				|| (Object) error instanceof ConnectTimeoutException) {
			dispatch(interfaceType, NearByErrorCode.ERROR_TIME_OUT, error, "", null);
		} else if(error instanceof BusinessError) {
			// A BusinessError message is parsed as JSON for res_code and res_message; -1008002
			// yields ERROR_NO_DATA, other codes ERROR_NO_OTHER, each with the server's message.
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
		notifySuccess((String) s);
	}
}
