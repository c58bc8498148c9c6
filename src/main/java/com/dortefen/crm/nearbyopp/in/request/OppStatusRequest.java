/*
 * Sends customer name, type, phone, city and product line, together with stored login values,
 * through getOpportunityStatusForOP, using this instance as both callbacks. On a reply, eight keys
 * of the "data" object are copied onto public fields before the listener is called. Failures are
 * sorted in onErrorResponse much as in the sibling requests, except that a timeout carries a fixed
 * message. Parsing has no try block, so a malformed reply throws out of onResponse rather than
 * ending in a dispatch.
 */
package com.dortefen.crm.nearbyopp.in.request;

import android.text.TextUtils;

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

/**
 * Looks up an opportunity's status from customer details via the OP endpoint. The result is split
 * into public string fields, status (the "hasBind" code) among them.
 */
public class OppStatusRequest extends NearByCallbackBase {

	public static final NearByInterfaceType interfaceType = NearByInterfaceType.ACTION_GET_OPP_STATUS_FOR_OP;

	/**
	 * The field names differ from the JSON keys: status comes from hasBind, ownerName from
	 * realName, ownerAccount from oaName, phoneNum from conPhoneNo and customerName from
	 * conRealName. Check parseStatus before renaming any of them.
	 */
	public String status;
	public String oppId;
	public String ownerName;
	public String ownerAccount;
	public String phoneNum;
	public String customerName;
	public String oppName;
	
	public String oppOwnerId;
	

	public OppStatusRequest(NearByInterfaceListener listener) {
		super(listener);
	}

	/**
	 * Each customer argument that is null or empty is sent as "", so all five keys are always
	 * present. For example, phoneNo null becomes "phoneNo" = "". Login, bspId and owner values
	 * come from preferences at call time.
	 */
	private HashMap<String, String> buildParams(String custName, String custTypeId, String phoneNo,String cityId,String productLineId){
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		map.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		map.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
		map.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));

		if(TextUtils.isEmpty(custName)){
			map.put("custName", "");
		}else{
			map.put("custName", custName);
		}
		
		if(TextUtils.isEmpty(custTypeId)){
			map.put("custTypeId", "");
		}else{
			map.put("custTypeId", custTypeId);			
		}
		
		if(TextUtils.isEmpty(phoneNo)){
			map.put("phoneNo", "");
		}else{
			map.put("phoneNo", phoneNo);
		}
		
		if(TextUtils.isEmpty(cityId)){
			map.put("cityId", "");
		}else{
			map.put("cityId", cityId);			
		}
		
		if(TextUtils.isEmpty(productLineId)){
			map.put("productLineId", "");
		}else{
			map.put("productLineId", productLineId);			
		}
		

		return map;
	}
	
	/**
	 * A reply without a "data" object throws out of this method, and so does text that is not
	 * JSON. A missing key inside "data" leaves its field null.
	 */
	public void parseStatus(String response){
		JSONObject obj = JSON.parseObject(response);
		JSONObject data = obj.getJSONObject("data");
		status = data.getString("hasBind");
		ownerName = data.getString("realName");
		ownerAccount = data.getString("oaName");
		phoneNum = data.getString("conPhoneNo");
		customerName = data.getString("conRealName");
		oppName = data.getString("oppName");
		oppId = data.getString("oppId");
		oppOwnerId = data.getString("oppOwnerId");
		
		// The listener is called only after all eight fields are set, so it can read them all in
		// onResult.
		if (listener != null) {
			listener.onResult(interfaceType, response);
		}
	}
	
	
	/**
	 * OP 根据客户信息获取机会状态
	 * @param custName
	 * @param custTypeId
	 * @param phoneNo
	 * @param cityId
	 * @param productLineId
	 */
	public void requestOppStatus(String custName, String custTypeId, String phoneNo,String cityId,String productLineId){
		HashMap<String, String> params = buildParams(custName, custTypeId, phoneNo,cityId,productLineId);

		CrmApiRequests.getOpportunityStatusForOP(params, this, this);
	}

	/**
	 * The timeout branch passes a fixed connection-timeout text where the sibling requests pass
	 * "". Business errors split on res_code, and the rest become ERROR_NO_OTHER. The Object cast
	 * lets the ConnectTimeoutException test compile.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		//超时
		if(volleyError instanceof TimeoutError || (Object) volleyError instanceof ConnectTimeoutException ){
			dispatch(interfaceType, NearByErrorCode.ERROR_TIME_OUT, volleyError, "连接超时", null);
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
				// -1008002 is the only code reported as ERROR_NO_DATA; any other or missing code
				// is reported as ERROR_NO_OTHER.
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
		// Assumes a String body; exceptions from the cast or from parseStatus propagate to
		// whatever called onResponse.
		String responseText = (String) response;
		parseStatus(responseText);
	}

}
