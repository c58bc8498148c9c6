/*
 * Sends a request that removes one opportunity from a trade area and passes the server's raw reply
 * to the listener. delOppInTradeArea builds the parameters from the stored login values plus the
 * two ids, and registers this object for both outcomes. Success goes straight to notifyResult
 * without parsing. Errors are sorted into timeout, no-data or other codes and reported through
 * dispatch.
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

public class DelOppInTradeArea extends NearByCallbackBase {
  public static final NearByInterfaceType actionType = NearByInterfaceType.ACTION_DEL_OPP_IN_TRADE_AREA;

  public DelOppInTradeArea(NearByInterfaceListener listener) {
	super(listener);
  }

  /**
   * Identity values come from preferences with their defaults; areaId and businessId are placed as
   * given, null included.
   */
  private HashMap<String, String> buildParams(String areaId, String businessId){
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),(String) MisPrefSettings.USER_NAME.getDefaultValue()));
	params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),(String) MisPrefSettings.TOKEN.getDefaultValue()));
	params.put("ownerId",  PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
	params.put("areaId", areaId);
	params.put("businessId", businessId);
	return params;
  }
  
  /**
   * The listener receives the unparsed body; nothing is called when no listener is set.
   */
  public void notifyResult(String response){
	if(listener != null){
		listener.onResult(actionType, response);
	}
  }
  
  public void delOppInTradeArea(String areaId, String businessId){
	// This object is both the success and the error handler of the request.
	CrmApiRequests.delOppInTradeArea(buildParams(areaId, businessId), this, this);
  }
	@Override
	public void onErrorResponse(VolleyError error) {
        // The cast to Object lets this instanceof test against ConnectTimeoutException compile
        // whatever its relation to VolleyError. A timeout returns early with an empty message and
        // a null last argument.
        if (error instanceof TimeoutError ||(Object) error instanceof ConnectTimeoutException) {
            dispatch(actionType, NearByErrorCode.ERROR_TIME_OUT, error,"", null);
            return;
        }
        if (error instanceof BusinessError) {
            JSONObject jsonObj;
            // The BusinessError message is parsed as JSON to read res_code and res_message.
            jsonObj = JSON.parseObject(error.getMessage());
            String res_code = jsonObj.getString("res_code");
            String res_message = jsonObj.getString("res_message");
            // Only -1008002 yields ERROR_NO_DATA; other or absent codes yield ERROR_NO_OTHER with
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

	@Override
	public void onResponse(Object response) {
		// The body is cast to String before being passed on unchanged.
		notifyResult((String)response);
	}
}
