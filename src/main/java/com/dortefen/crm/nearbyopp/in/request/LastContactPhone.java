/*
 * Looks up the most recent contact phone for an opportunity and keeps its number and contact name
 * on this object. fetchPhone sends the stored credentials with the opportunityId, and this object
 * handles both outcomes. On success, parseResponse reads the nested data object into phoneNo and
 * contactName before notifying the listener. A parse failure becomes ERROR_DATA_PARSE. Network and
 * server errors are sorted into timeout, no-data or other codes. Read the public fields only after
 * onResult has fired.
 */
package com.dortefen.crm.nearbyopp.in.request;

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

public class LastContactPhone extends NearByCallbackBase {
    public static final NearByInterfaceType actionType = NearByInterfaceType.ACTION_GET_LAST_CONTACT_PHONE_INFO;

    /**
     * Stays null until a reply has been parsed; it may also be null if the reply lacks phoneNo.
     */
    public String phoneNo = null;

    public String contactName = null;

    /**
     * Set before parsing begins, so it holds the last body received even when parsing then fails.
     */
    private String rawResponse = null;

    public LastContactPhone(NearByInterfaceListener listener) {
        super(listener);
    }

    /**
     * Credentials come from preferences with defaults; opportunityId is added exactly as passed.
     */
    private HashMap<String, String> buildParams(String opportunityId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bspId", PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(), (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(), (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(), (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put("ownerId", PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(), (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("opportunityId", opportunityId);
        return params;
    }

    public void fetchPhone(String opportunityId) {
      // The same object serves as both success and error listener for this request.
      CrmApiRequests.getLastContactPhoneInfo(buildParams(opportunityId), this, this);
    }

	/**
	 * 解析数据
	 */
	public void parseResponse(String response) {
		try {
			this.rawResponse = response;
			JSONObject obj = JSON.parseObject(response);
			// data is read as text and parsed again, so it must itself be a JSON object string or
			// object.
			String data = obj.getString("data");
			JSONObject phoneData = JSON.parseObject(data);

			this.phoneNo = phoneData.getString("phoneNo");
			this.contactName = phoneData.getString("contactName");
			// The fields are set before this call, so the listener can read them from this object.
			if (listener != null) {
				listener.onResult(actionType, response);
				return;
			}
		} catch (Exception e) {
			// If the reply or its data field is not a JSON object, the exception is turned into
			// ERROR_DATA_PARSE with no error object and an empty message.
			dispatch(actionType, NearByErrorCode.ERROR_DATA_PARSE, null, "", null);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
        // The Object cast lets the compiler accept the ConnectTimeoutException check; both timeout
        // kinds report ERROR_TIME_OUT and return.
        if (error instanceof TimeoutError ||(Object) error instanceof ConnectTimeoutException) {
            dispatch(actionType, NearByErrorCode.ERROR_TIME_OUT, error,"", null);
            return;
        }
        if (error instanceof BusinessError) {
            JSONObject jsonObj;
            // The BusinessError message is parsed as JSON to pull out res_code and res_message.
            jsonObj = JSON.parseObject(error.getMessage());
            String res_code = jsonObj.getString("res_code");
            String res_message = jsonObj.getString("res_message");
            // Only -1008002 gives ERROR_NO_DATA; other or missing codes give ERROR_NO_OTHER with
            // the server's message.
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
		// The cast requires the body to arrive as a String.
		parseResponse((String) response);
	}

}
