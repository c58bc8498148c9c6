/*
 * Requests a user's bind history from the CRM API and turns the JSON reply into a
 * month-to-day-to-beans map. fetch builds the request from values stored in preferences and
 * registers this object as both the success and the error callback. onResponse hands the body to
 * parseResponse, which fills total and monthlyHistory and then notifies the listener.
 * onErrorResponse maps failures to NearByErrorCode values through dispatch. Callers should read
 * getHistory and total only after onResult fires.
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
import com.dortefen.crm.nearbyopp.bean.BindHistoryBean;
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

public class BindHistoryPage extends NearByCallbackBase {
  public static final NearByInterfaceType actionType = NearByInterfaceType.ACTION_GET_BIND_HISTORY_PAGE;
  /**
   * The outer key is the month string and the inner key is the day string, each day holding the
   * beans parsed for it, in the server's order. The map is null until the first parse and is never
   * cleared, so a second parse on the same object merges into it.
   */
  LinkedHashMap<String, LinkedHashMap<String, List<BindHistoryBean>>> monthlyHistory;
  public String total;
  
  public BindHistoryPage(NearByInterfaceListener listener) {
	super(listener);
  }
  
  /**
   * Each value is read from preferences at call time and falls back to that setting's default, so
   * the request carries whatever identity is stored when fetch runs.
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
  	// This object is passed twice: once as the success handler and once as the error handler.
  	CrmApiRequests.getBindHistoryPage(buildParams(), this, this);
  }
	
	public void parseResponse(String response){
		try {
			JSONObject jsonObj;
			jsonObj = JSON.parseObject(response);
			JSONObject extData = jsonObj.getJSONObject("extData");
			// A reply without extData throws here and lands in the catch, so the listener is not
			// told.
			total=extData.getString("total");
			JSONArray data = jsonObj.getJSONArray("data");
			if (monthlyHistory == null) {
				monthlyHistory = new LinkedHashMap<String, LinkedHashMap<String, List<BindHistoryBean>>>();
			}
			for (int i = 0; i < data.size(); i++) {
				JSONObject object = data.getJSONObject(i);
				String key = object.getString("month");
				// Entries whose month is null or empty are skipped, along with all of their days.
				if (!TextUtils.isEmpty(key)) {
					LinkedHashMap<String, List<BindHistoryBean>> value = monthlyHistory.get(key);
					if (value == null) {
						value = new LinkedHashMap<String, List<BindHistoryBean>>();
						monthlyHistory.put(key, value);
					}

					JSONArray datas = object.getJSONArray("data");
					if (datas != null) {
						for (int k = 0; k < datas.size(); k++) {
							JSONObject t = datas.getJSONObject(k);
							// The day's own data field is read as a string and parsed again as a
							// bean array, and a repeated day key replaces the earlier list. For
							// example, data [{month:M1, data:[{day:D1, data:"[...]"}]}] yields M1
							// -> D1 -> the beans.
							value.put(t.getString("day"),
									JSON.parseArray(t.getString("data"), BindHistoryBean.class));
						}
					}

				}
			}
			// The listener receives the raw response text; the parsed map is fetched separately
			// through getHistory.
			if (listener != null) {
				listener.onResult(actionType, response);
			}
		} catch (Exception e) {
			// A parse failure is only printed, so neither onResult nor dispatch is called.
			e.printStackTrace();
		}
	}
	
	public LinkedHashMap<String, LinkedHashMap<String, List<BindHistoryBean>>> getHistory() {
		return monthlyHistory;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

        // The cast to Object lets the compiler accept an instanceof test against
        // ConnectTimeoutException whatever its relation to VolleyError. Timeouts report an empty
        // message and a null final argument.
        if (error instanceof TimeoutError ||(Object) error instanceof ConnectTimeoutException) {
            dispatch(actionType, NearByErrorCode.ERROR_TIME_OUT, error,"", null);
            return;
        }
        if (error instanceof BusinessError) {
            JSONObject jsonObj;
            // For a BusinessError, the message is parsed as JSON that holds res_code and
            // res_message.
            jsonObj = JSON.parseObject(error.getMessage());
            String res_code = jsonObj.getString("res_code");
            String res_message = jsonObj.getString("res_message");
            // Only res_code -1008002 maps to ERROR_NO_DATA. Any other code, including an absent
            // one, gives ERROR_NO_OTHER with the server's message.
            if ("-1008002".equals(res_code)) {
                dispatch(actionType, NearByErrorCode.ERROR_NO_DATA, error, res_message,"");
            } else {
                dispatch(actionType, NearByErrorCode.ERROR_NO_OTHER, error, res_message,"");
            }
        } else {
            // Other errors carry no server message, only the error object.
            dispatch(actionType, NearByErrorCode.ERROR_NO_OTHER, error, "","");
        }
	}

	/**
	 * 执行请求成功的逻辑
	 */
	@Override
	public void onResponse(Object response) {
		// The cast assumes the request delivers the body as a String.
		parseResponse((String) response);
	}

}
