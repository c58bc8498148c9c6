/*
 * Fetches all trade areas of the current user. send posts only the stored login preferences. On
 * success the data field is parsed into a list of TradeAreaBean kept on the instance, and the
 * listener is given the raw JSON, so it can call getTradeAreas from onResult. Errors are
 * classified into timeout, no-data or other codes through dispatch.
 */
package com.dortefen.crm.nearbyopp.in.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.nearbyopp.bean.TradeAreaBean;
import com.dortefen.crm.nearbyopp.in.NearByCallbackBase;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class CountTradeAreaRequest extends NearByCallbackBase {

	public static final NearByInterfaceType interfaceType = 
			NearByInterfaceType.ACTION_COUNT_TRADE_AREA;
	/**
	 * Null until a response is parsed; each parsed response replaces the list.
	 */
	public List<TradeAreaBean> tradeAreas;
	
	public CountTradeAreaRequest(NearByInterfaceListener l) {
		super(l);
	}
	
	
	private HashMap<String, String> buildParams() {
		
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
		
		return params;
	}
	
	public void send() {
		CrmApiRequests.countTradeArea(buildParams(), this, this);
	}
	
	public void parseResponse(String json) {

		// Any parse failure is only printed: neither onResult nor onError is called, so a listener
		// waiting for a reply gets none.
		try {
			JSONObject mainObject = JSON.parseObject(json);
			// data holds a JSON array, so two objects in it give a two-element list; it is read as
			// a string and re-parsed into beans.
			tradeAreas = JSON.parseArray(mainObject.getString("data"),
					TradeAreaBean.class);
			if (listener != null) {
				listener.onResult(interfaceType, json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public List<TradeAreaBean> getTradeAreas() {
		return this.tradeAreas;
	}
	
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// 超时时监听器只收到 TIME_OUT
		if(error instanceof TimeoutError
				|| (Object) error instanceof ConnectTimeoutException) {
			dispatch(interfaceType, NearByErrorCode.ERROR_TIME_OUT, error, "", null);
		} 
		else if(error instanceof BusinessError) {
			// BusinessError messages are JSON; res_code -1008002 becomes ERROR_NO_DATA and
			// anything else ERROR_NO_OTHER, passing res_message along.
			JSONObject obj = JSON.parseObject(error.getMessage());
			String resCode = obj.getString("res_code");
			String resMessage = obj.getString("res_message");
			if("-1008002".equals(resCode)) {
				dispatch(interfaceType, NearByErrorCode.ERROR_NO_DATA, error, resMessage, "");
			} else {
				dispatch(interfaceType, NearByErrorCode.ERROR_NO_OTHER, error, resMessage, "");
			}
		} else {
			// Other error types carry an empty message, and the extra object is an empty string
			// here but null in the timeout branch.
			dispatch(interfaceType, NearByErrorCode.ERROR_NO_OTHER, error, "", "");
		}
	}


	@Override
	public void onResponse(Object s) {
		parseResponse((String) s);
	}
}
