/*
 * Fetches a page of nearby opportunities from the CRM side for a latitude, longitude and radius,
 * and keeps the parsed result on public fields. requestNearByOpp builds a parameter map from the
 * caller's arguments plus login values read from PrefStore. It passes the map to CrmApiRequests,
 * with this instance serving as both the success and the error callback. A reply reaches
 * onResponse, which fills total and oppList before telling the listener. A failure reaches
 * onErrorResponse, which picks an error code and hands it to the base class's dispatch.
 */
package com.dortefen.crm.nearbyopp.in.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.nearbyopp.bean.OppDetailBean;
import com.dortefen.crm.nearbyopp.in.NearByCallbackBase;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class NearbyOppRequest extends NearByCallbackBase {

	public static final NearByInterfaceType interfaceType = NearByInterfaceType.ACTION_GET_NEAR_BY_OPP_FROM_CRM;


	/**
	 * Both fields are filled from the reply's "total" and "data" keys; total keeps the server's
	 * text form rather than a number.
	 */
	public String total;
	public List<OppDetailBean> oppList;

	public NearbyOppRequest(NearByInterfaceListener listener) {
		
		super(listener);
	}

	/**
	 * Login, owner and city values are read from preferences on every call, so a new login applies
	 * to the next request. Caller arguments are stored as given, null included, since HashMap
	 * accepts null values.
	 */
	private HashMap<String, String> buildParams(String latitude, String longitude, String radius, String pageIndex, String pageSize, String fc){

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		map.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		map.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		map.put("city", PrefStore.getPreferences().getString(MisPrefSettings.LOCAL_NAME.getId(), (String) MisPrefSettings.LOCAL_NAME.getDefaultValue()));

		map.put("latitude", latitude);
		map.put("longitude", longitude);
		map.put("radius", radius);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", pageSize);
		map.put("fc", fc);

		return map;
	}

	/**
	 * The fields are assigned before onResult, so a listener can read total and oppList inside
	 * that callback; the listener itself only receives the raw response text. If anything in the
	 * try block throws, the exception is printed and the listener hears nothing.
	 */
	public void parseOppList(String response){
		try{
			JSONObject obj = JSON.parseObject(response);
			total = obj.getString("total");
			oppList = JSON.parseArray(obj.getString("data"), OppDetailBean.class);
			if (listener != null) {
				listener.onResult(interfaceType, response);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * 
	 * @param latitude 	纬度
	 * @param longitude	经度
	 * @param radius	半径
	 */
	public void requestNearByOpp(String latitude, String longitude, String radius, String pageIndex, String pageSize, String fc){
		HashMap<String, String> params = buildParams(latitude, longitude, radius, pageIndex, pageSize, fc);

		CrmApiRequests.getNearbyOppFromCRM(params, this, this);
	}

	/**
	 * Timeouts are checked first, then business errors, whose message is a JSON body carrying
	 * res_code and res_message; anything else becomes ERROR_NO_OTHER. Widening to Object lets the
	 * compiler accept the instanceof test against ConnectTimeoutException when that class is
	 * unrelated to VolleyError.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		//超时
		if(volleyError instanceof TimeoutError || (Object) volleyError instanceof ConnectTimeoutException ){
			dispatch(interfaceType, NearByErrorCode.ERROR_TIME_OUT, volleyError, "", null);
		} else if (volleyError instanceof BusinessError) {
			//加载异常
			String res_msg = volleyError.getMessage();
			JSONObject json = com.alibaba.fastjson.JSON.parseObject(res_msg );
			String error_code = json.getString("res_code");
			String error_message = json.getString("res_message");
			/**
			 * 异常处理
			 */
			if("-1008002".equals(error_code)){//没有数据
				// Only -1008002 maps to ERROR_NO_DATA. Any other code, a missing one included
				// (equals on null is false), goes to ERROR_NO_OTHER with the server's message.
				dispatch(interfaceType, NearByErrorCode.ERROR_NO_DATA, volleyError, error_message, "");
			}else{
				dispatch(interfaceType, NearByErrorCode.ERROR_NO_OTHER, volleyError, error_message, "");
			}				 
		}else{
			dispatch(interfaceType, NearByErrorCode.ERROR_NO_OTHER, volleyError, "", "");	
		}	
	}


	@Override
	public void onResponse(Object response) {
		// The cast relies on the request layer delivering the body as a String; any other type
		// throws ClassCastException here.
		String responseText = (String) response;
		parseOppList(responseText);
	}


}
