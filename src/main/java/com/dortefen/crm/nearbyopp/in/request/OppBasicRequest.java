/*
 * Loads the basic record of one opportunity into a BaseInfo. requestOppBasic combines stored login
 * values with the opportunity and owner ids and sends them through getOppBasic, with this instance
 * as both callbacks. onResponse parses the "data" object into baseInfo and then calls the
 * listener. Unlike the list requests in this package, a failed parse here is also reported through
 * dispatch, as ERROR_DATA_PARSE. Network and business failures go through onErrorResponse.
 */
package com.dortefen.crm.nearbyopp.in.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.nearbyopp.in.NearByCallbackBase;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;

import org.apache.http.conn.ConnectTimeoutException;

public class OppBasicRequest extends NearByCallbackBase {

	public static final NearByInterfaceType interfaceType = NearByInterfaceType.ACTION_GET_OPP_BASIC;

	public BaseInfo baseInfo;

	public OppBasicRequest(NearByInterfaceListener listener) {
		super(listener);
	}

	/**
	 * The bspId sent is the stored one from preferences. TextUtils.isEmpty treats null and ""
	 * alike, so both ids are always present as strings. For example, requestOppBasic(b, null, "7")
	 * sends opportunityId "" and oppOwnerId "7".
	 */
	private HashMap<String, String> buildParams(String bspId,String opportunityId,String oppOwnerId){
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
		map.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		map.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		map.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
	
		if(TextUtils.isEmpty(opportunityId)){
			map.put("opportunityId", "");
		}else{
			map.put("opportunityId", opportunityId);			
		}
		
		if(TextUtils.isEmpty(oppOwnerId)){
			map.put("oppOwnerId", "");
		}else{
			map.put("oppOwnerId", oppOwnerId);
		}
		
		return map;
	}


	/**
	 * null until the first successful parse; later calls keep the last parsed value.
	 */
	public BaseInfo getBaseInfo(){
		return baseInfo;
	}

	/**
	 * baseInfo is assigned before onResult, so the listener can call getBaseInfo from inside its
	 * callback.
	 */
	public void parseBaseInfo(String response){

		try{
			JSONObject obj = JSON.parseObject(response);
			baseInfo = JSON.parseObject(obj.getString("data"), BaseInfo.class);
			if (listener != null) {
				listener.onResult(interfaceType, response);
			}
		}catch(Exception e){
			e.printStackTrace();
			// No VolleyError is passed because the failure happened locally. An exception thrown
			// by the listener's own onResult lands here too, so it is also reported as
			// ERROR_DATA_PARSE.
			dispatch(interfaceType, NearByErrorCode.ERROR_DATA_PARSE, null, "", null);
		}
	}

	/**
	 * 
	 * @param opportunityId	机会Id
	 * @param	oppOwnerId		机会所属者ID 
	 * @param	bspId		机会所属客户ID
	 */
	public void requestOppBasic(String bspId,String opportunityId,String oppOwnerId){
		HashMap<String, String> params = buildParams(bspId, opportunityId, oppOwnerId);

		CrmApiRequests.getOppBasic(params, this, this);
	}

	/**
	 * A timeout gives ERROR_TIME_OUT and a business error is split by its JSON res_code; anything
	 * else gives ERROR_NO_OTHER. The Object cast only lets the ConnectTimeoutException test
	 * compile.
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
				// Only -1008002 yields ERROR_NO_DATA; other or missing codes fall to
				// ERROR_NO_OTHER with the server message.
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
		// The body must be a String, or this cast throws ClassCastException.
		String responseText = (String) response;
		parseBaseInfo(responseText);
	}
}
