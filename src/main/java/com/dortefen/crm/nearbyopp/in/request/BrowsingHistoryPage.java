/*
 * Fetches the browsing history page and groups the reply by month and then by day into
 * BrowingHistoryBean lists. fetch sends credentials taken from preferences, with this object
 * handling both success and failure. A successful body goes through parseResponse, which stores
 * total, merges the entries into monthlyHistory and then calls the listener with the raw text.
 * Failures are sorted into timeout, no-data or other codes and reported through dispatch.
 * getHistory exposes the merged map once the listener has been told.
 */
package com.dortefen.crm.nearbyopp.in.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.nearbyopp.bean.BrowingHistoryBean;
import com.dortefen.crm.nearbyopp.in.NearByCallbackBase;
import com.dortefen.crm.nearbyopp.in.NearByErrorCode;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceListener;
import com.dortefen.crm.nearbyopp.in.NearByInterfaceType;
import com.dortefen.crm.perference.MisPrefSettings;
import com.dortefen.crm.perference.PrefStore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class BrowsingHistoryPage extends NearByCallbackBase {
  public static final NearByInterfaceType actionType = NearByInterfaceType.ACTION_GET_BROWING_HISTORY_PAGE;
  /**
   * The map is created lazily on the first parse and kept across calls. New months are added and
   * repeated days are overwritten, so reusing one instance accumulates pages. Iteration follows
   * the order in which entries first arrived.
   */
  LinkedHashMap<String, LinkedHashMap<String, List<BrowingHistoryBean>>> monthlyHistory;
  public String total;
  
  public BrowsingHistoryPage(NearByInterfaceListener listener) {
	super(listener);
  }
  
  /**
   * Every parameter comes from stored preferences, with each setting's default used when nothing
   * is stored.
   */
  private HashMap<String, String> buildParams(){
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),(String) MisPrefSettings.BSP_ID.getDefaultValue()));
	params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),(String) MisPrefSettings.USER_NAME.getDefaultValue()));
	params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),(String) MisPrefSettings.TOKEN.getDefaultValue()));
	params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
	return params;
  }
  
  public void fetch(){
	// The same object serves as success listener and error listener for this request.
	CrmApiRequests.getBrowingHistoryPage(buildParams(), this, this);
  }
	
	public void parseResponse(String response){
		try {
			JSONObject jsonObj;
			jsonObj = JSON.parseObject(response);
			JSONObject extData = jsonObj.getJSONObject("extData");
			// total is kept as the server's string, unparsed; a missing extData throws and skips
			// the rest.
			total=extData.getString("total");
			JSONArray data = jsonObj.getJSONArray("data");
			if (monthlyHistory == null) {
				monthlyHistory = new LinkedHashMap<String, LinkedHashMap<String, List<BrowingHistoryBean>>>();
			}
			for (int i = 0; i < data.size(); i++) {
				JSONObject object = data.getJSONObject(i);
				String key = object.getString("month");
				// A month that is null or empty is ignored, so its days never reach the map.
				if (!TextUtils.isEmpty(key)) {
					LinkedHashMap<String, List<BrowingHistoryBean>> value = monthlyHistory.get(key);
					if (value == null) {
						value = new LinkedHashMap<String, List<BrowingHistoryBean>>();
						monthlyHistory.put(key, value);
					}

					JSONArray datas = object.getJSONArray("data");
					if (datas != null) {
						for (int k = 0; k < datas.size(); k++) {
							JSONObject t = datas.getJSONObject(k);
							// The inner data field is taken as text and parsed a second time into
							// beans. Example: month M1 with days D1 and D2 gives M1 -> {D1: beans,
							// D2: beans}, and a later D1 under M1 replaces the first list.
							value.put(t.getString("day"),
									JSON.parseArray(t.getString("data"), BrowingHistoryBean.class));
						}
					}

				}
			}
			// onResult is reached only when the whole reply parsed without throwing.
			if (listener != null) {
				listener.onResult(actionType, response);
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so no callback fires on a malformed reply.
			e.printStackTrace();
		}
	}
	
	public LinkedHashMap<String, LinkedHashMap<String, List<BrowingHistoryBean>>> getHistory() {
		return monthlyHistory;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
        // The Object cast lets the compiler accept the instanceof check against
        // ConnectTimeoutException; both timeout kinds report ERROR_TIME_OUT with a null last
        // argument.
        if (error instanceof TimeoutError ||(Object) error instanceof ConnectTimeoutException) {
            dispatch(actionType, NearByErrorCode.ERROR_TIME_OUT, error,"", null);
            return;
        }
        if (error instanceof BusinessError) {
            JSONObject jsonObj;
            // The BusinessError's message is read as JSON to get res_code and res_message.
            jsonObj = JSON.parseObject(error.getMessage());
            String res_code = jsonObj.getString("res_code");
            String res_message = jsonObj.getString("res_message");
            // res_code -1008002 becomes ERROR_NO_DATA; every other or absent code becomes
            // ERROR_NO_OTHER, and both pass the server's message on.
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
	public void onResponse(Object response) {
		// parseResponse expects text, so the body must arrive as a String.
		parseResponse((String) response);
	}

}
