/*
 * Fetches the list of opportunity categories as LabelObject items. The request takes no caller
 * input: requestOppCategories sends only stored login values through getOppCategoryList, with this
 * instance as both callbacks. onResponse parses the reply's "data" array into categoryList and
 * then calls the listener. onErrorResponse maps failures to error codes for dispatch.
 */
package com.dortefen.crm.nearbyopp.in.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.nearbyopp.model.LabelObject;
import com.dortefen.crm.nearbyopp.in.NearByCallbackBase;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class OppCategoryApi extends NearByCallbackBase {

	public static final NearByInterfaceType interfaceType = NearByInterfaceType.ACTION_GET_OPP_CATEGORY_LIST;


	/**
	 * null until a reply parses; there is no getter, so callers read the field after onResult.
	 */
	public List<LabelObject> categoryList;

	public OppCategoryApi(NearByInterfaceListener listener) {
		super(listener);
	}

	/**
	 * All four values are read from preferences at call time, so a later login is picked up on the
	 * next request.
	 */
	private HashMap<String, String> buildParams(){

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		map.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		map.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
		map.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

		return map;
	}

	public void requestOppCategories(){
		HashMap<String, String> params = buildParams();

		CrmApiRequests.getOppCategoryList(params, this, this);
	}

	/**
	 * The list is set before onResult, so the listener can read categoryList there. A parse
	 * exception is printed and nothing is reported to the listener.
	 */
	public void parseCategories(String response){
		try{
			JSONObject obj= JSON.parseObject(response);
			categoryList = JSON.parseArray(obj.getString("data"), LabelObject.class);
			if (listener != null) {
				listener.onResult(interfaceType, response);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Timeouts first, then business errors whose JSON message holds res_code and res_message, else
	 * ERROR_NO_OTHER. The cast to Object lets the test against ConnectTimeoutException compile.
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
				// Code -1008002 alone becomes ERROR_NO_DATA; all other or missing codes become
				// ERROR_NO_OTHER.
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
		// Assumes a String body; another type throws ClassCastException.
		String responseText = (String) response;
		parseCategories(responseText);
	}
}
