/*
 * Fetches a page of opportunities in one trade area, filtered by category name and limited by a
 * radius around a location. requestOppsByTradeArea merges the caller's filters with stored login
 * values and sends them through getOppListByTradeAreaId, with this instance as both callbacks.
 * onResponse parses the "data" array into oppList and then calls the listener. onErrorResponse
 * sorts failures for dispatch. No total count is kept, only the list.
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

public class OppListByTradeAreaApi extends NearByCallbackBase {

	/**
	 * Passed with results and errors so a shared listener can tell this trade-area call apart from
	 * the other requests.
	 */
	public static final NearByInterfaceType interfaceType = NearByInterfaceType.ACTION_GET_OPPLIST_BY_TRADE_AREA_ID;


	public List<OppDetailBean> oppList;

	public OppListByTradeAreaApi(NearByInterfaceListener listener) {
		super(listener);
	}

	/**
	 * Filter arguments are stored unchanged, null included. Note that pageSize comes before
	 * pageIndex here and in requestOppsByTradeArea, the reverse of the nearby requests in this
	 * package. Swapping them at a call site would silently request the wrong page.
	 */
	private HashMap<String, String> buildParams(String tradeAreaId, String catName,String location, String radius, String pageSize, String pageIndex){

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		map.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		map.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
		map.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

		map.put("tradeAreaId", tradeAreaId);
		map.put("catName", catName);
		map.put("location", location);
		map.put("radius", radius);
		map.put("pageSize", pageSize);
		map.put("pageIndex", pageIndex);

		return map;
	}


	/**
	 * null before the first successful parse; afterwards holds the last parsed page.
	 */
	public List<OppDetailBean> getOppList(){
		return oppList;
	}

	/**
	 * Only "data" is read. The list is assigned before onResult, and a parse exception is printed
	 * with no listener call.
	 */
	public void parseOppList(String response){
		try{
			JSONObject obj = JSON.parseObject(response);
			oppList = JSON.parseArray(obj.getString("data"),OppDetailBean.class);
			if (listener != null) {
				listener.onResult(interfaceType, response);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * @param	tradeAreaId 		商圈id
	 * @param	catName				分类名称
	 * @param	location			当前的位置
	 * @param	radius				距离范围
	 * @param	pageSize			每页记录数
	 * @param	pageIndex			页码
	 */
	public void requestOppsByTradeArea(String tradeAreaId, String catName, String location, String radius, String pageSize, String pageIndex){
		// The arguments are forwarded in the same order they arrive, pageSize then pageIndex.
		HashMap<String, String> params = buildParams(tradeAreaId, catName,  location, radius, pageSize,pageIndex);

		CrmApiRequests.getOppListByTradeAreaId(params, this, this);
	}

	/**
	 * Timeout, then business error by JSON res_code, then ERROR_NO_OTHER. Widening to Object is
	 * what lets the ConnectTimeoutException instanceof compile.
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
				// Only -1008002 maps to ERROR_NO_DATA; other or absent codes map to ERROR_NO_OTHER
				// with the server's message.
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
		// The cast requires a String body and throws ClassCastException otherwise.
		String responseText = (String) response;
		parseOppList(responseText);
	}

}
