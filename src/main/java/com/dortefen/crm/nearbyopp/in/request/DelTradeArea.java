/*
 * Asks the CRM API to delete a trade area by its id and relays the raw reply to the listener.
 * delTradeArea builds parameters from the stored user values plus taId, and this object receives
 * both outcomes. onResponse forwards the body through notifyResult without parsing it.
 * onErrorResponse sorts failures into timeout, no-data or other codes for dispatch. Its else-if
 * chain reports exactly one code per error, with no early return.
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

public class DelTradeArea extends NearByCallbackBase {
  
    public static final NearByInterfaceType actionType = NearByInterfaceType.ACTION_DEL_OPP_TRADE_AREA;
    public DelTradeArea(NearByInterfaceListener listener) {
        super(listener);
    }

    /**
     * userName, token and ownerId are read from preferences or their defaults; taId is sent as
     * passed.
     */
    private HashMap<String, String> buildParams(String taId){
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("userName", PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),(String) MisPrefSettings.USER_NAME.getDefaultValue()));
      params.put("token", PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),(String) MisPrefSettings.TOKEN.getDefaultValue()));
      params.put("ownerId",  PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),(String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
      params.put("taId", taId);
      return params;
    }
    
    public void delTradeArea(String taId){
      // The same object handles success and error for this call.
      CrmApiRequests.delTradeArea(buildParams(taId), this, this);
    }
    
    /**
     * 通知ui层返回结果
     * */
    public void notifyResult(String rawRes){
        // Without a listener the result is dropped.
        if(listener != null){
            listener.onResult(actionType, rawRes);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Casting to Object lets the instanceof test against ConnectTimeoutException compile; a
        // timeout sends an empty message and a null last argument.
        if (error instanceof TimeoutError ||(Object) error instanceof ConnectTimeoutException) {
            dispatch(actionType, NearByErrorCode.ERROR_TIME_OUT, error,"", null);
        }
        else if (error instanceof BusinessError) {
            JSONObject jsonObj;
            // A BusinessError's message is treated as JSON that holds res_code and res_message.
            jsonObj = JSON.parseObject(error.getMessage());
            String res_code = jsonObj.getString("res_code");
            String res_message = jsonObj.getString("res_message");
            // res_code -1008002 maps to ERROR_NO_DATA, and anything else, null included, maps to
            // ERROR_NO_OTHER.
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
    public void onResponse(Object resp) {
        // The body is assumed to be a String and is sent on as is.
        notifyResult((String)resp);
    }

}
