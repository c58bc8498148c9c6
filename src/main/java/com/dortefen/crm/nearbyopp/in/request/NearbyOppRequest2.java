/*
 * Fetches a page of opportunities from the OP side by query text, location and radius, in the same
 * request, parse and notify cycle as the CRM-side nearby request. requestOppsByOp builds the
 * parameter map and sends it through getNearbyOppFromOP, with this instance as both callbacks.
 * onResponse stores total and oppList and then calls the listener. onErrorResponse sorts failures
 * into timeout, no-data or other codes for dispatch.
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

public class NearbyOppRequest2 extends NearByCallbackBase {

	/**
	 * Sent with every result and error, so a listener shared by several requests can tell which
	 * call answered.
	 */
	public static final NearByInterfaceType interfaceType = NearByInterfaceType.ACTION_GET_NEAR_BY_OPP_FROM_OP;


	public String total;
	public List<OppDetailBean> oppList;

	public NearbyOppRequest2(NearByInterfaceListener listener) {
		super(listener);
	}

	/**
	 * Unlike the CRM-side version, bspId joins the stored login values, location is one combined
	 * string, and no fc key is sent. Caller arguments go into the map unchanged, null included.
	 */
	private HashMap<String, String> buildParams(String query, String location, String radius, String pageIndex, String pageSize){

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
		map.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		map.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		map.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		map.put("city", PrefStore.getPreferences().getString(MisPrefSettings.LOCAL_NAME.getId(), (String) MisPrefSettings.LOCAL_NAME.getDefaultValue()));

		map.put("query", query);
		map.put("location", location);
		map.put("radius", radius);
		map.put("pageIndex", pageIndex);
		map.put("pageSize", pageSize);

		return map;
	}

	/**
	 * Returns null until a reply has been parsed; afterwards it holds the list from the last
	 * successful parse. total has no getter and is read from the field.
	 */
	public List<OppDetailBean> getOppList(){
		return oppList;
	}

	/**
	 * Fields are set before onResult so the listener can read them there. A parse exception is
	 * only printed, and no listener call or dispatch follows.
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
	 * 获取商机信息根据OP接口传值
	 * 
	 * @param query 		搜索条件字段
	 * @param location		位置
	 * @param radius	半径
	 */
	public void requestOppsByOp(String query, String location, String radius, String pageIndex, String pageSize){
		HashMap<String, String> params = buildParams(query, location, radius, pageIndex, pageSize);

		CrmApiRequests.getNearbyOppFromOP(params, this, this);
	}

	/**
	 * Timeout first, then a business error whose JSON message carries res_code and res_message,
	 * and otherwise ERROR_NO_OTHER with empty text. The cast to Object only lets the instanceof
	 * test against the unrelated timeout class compile.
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
				// -1008002 is the single code mapped to ERROR_NO_DATA; every other code, or an
				// absent one, is reported as ERROR_NO_OTHER with the server's message.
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
		// Assumes the response body arrives as a String; another type would throw
		// ClassCastException.
		String responseText = (String) response;
		parseOppList(responseText);
	}
}
