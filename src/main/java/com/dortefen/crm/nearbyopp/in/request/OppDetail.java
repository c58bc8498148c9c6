/*
 * Fetches the detail of one opportunity and binds the reply's data field into an OppDetailBean.
 * fetchDetail sends the stored credentials with businessId and hitword, and this object handles
 * both the success and the failure callbacks. On success, parseResponse fills detail and then
 * hands the raw text to the listener. A parse failure is printed without any callback. Server and
 * network errors are reported through dispatch as timeout, no-data or other codes.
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

import org.apache.http.conn.ConnectTimeoutException;

public class OppDetail extends NearByCallbackBase {
	/**
	 * Null until a reply parses, and replaced by each later one; read it through getDetail after
	 * onResult.
	 */
	public OppDetailBean detail;
	public static final NearByInterfaceType actionType = NearByInterfaceType.ACTION_GET_DETAIL_INFO_FOR_OP;

	public OppDetail(NearByInterfaceListener listener) {
		super(listener);
	}

	/**
	 * Identity values come from preferences with their defaults; businessId and hitWOrd are passed
	 * through, even when null.
	 */
	private HashMap<String, String> buildParams(String businessId, String hitWOrd) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
		params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
		params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
		params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
		params.put("businessId", businessId);
		// The parameter is sent under the lowercase key hitword.
		params.put("hitword", hitWOrd);
		return params;
	}

	public OppDetailBean getDetail() {
		return detail;
	}

	/**
	 * 解析返回结果，封装成对象,通知客户
	 */
	public void parseResponse(String rawRes) {
		try {
			JSONObject jsonTmp = JSON.parseObject(rawRes);
			// data is taken as text and bound to the bean in a second parse.
			String data = jsonTmp.getString("data");
			// If data is missing, the bean may end up null while the listener is still notified.
			detail = JSON.parseObject(data, OppDetailBean.class);
			if (listener != null) {
				listener.onResult(actionType, rawRes);
			}
		} catch (Exception e) {
			// A failure here is only printed, so the caller receives neither onResult nor an
			// error.
			e.printStackTrace();
		}
	}

	public void fetchDetail(String businessId, String hitword) {
		// This object is registered both as success listener and as error listener.
		CrmApiRequests.getDetailInfoForOP(buildParams(businessId, hitword), this, this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {

        // The cast to Object lets the instanceof test against ConnectTimeoutException compile;
        // timeouts send an empty message and a null last argument, then return.
        if (error instanceof TimeoutError ||(Object) error instanceof ConnectTimeoutException) {
            dispatch(actionType, NearByErrorCode.ERROR_TIME_OUT, error,"", null);
            return;
        }
        if (error instanceof BusinessError) {
            JSONObject jsonObj;
            // A BusinessError's message is parsed as JSON with res_code and res_message.
            jsonObj = JSON.parseObject(error.getMessage());
            String res_code = jsonObj.getString("res_code");
            String res_message = jsonObj.getString("res_message");
            // -1008002 maps to ERROR_NO_DATA; any other or absent code maps to ERROR_NO_OTHER,
            // carrying the server's message.
            if ("-1008002".equals(res_code)) {
                dispatch(actionType, NearByErrorCode.ERROR_NO_DATA, error, res_message,"");
            } else {
                dispatch(actionType, NearByErrorCode.ERROR_NO_OTHER, error, res_message,"");
            }
        } else {
            dispatch(actionType, NearByErrorCode.ERROR_NO_OTHER, error, "","");
        }
	}

	/**
	 * 执行请求成功的逻辑
	 */
	@Override
	public void onResponse(Object resp) {
		// The body is cast to String before parsing.
		parseResponse((String) resp);
	}
}
