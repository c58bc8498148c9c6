/*
 * Sends a bind request for one opportunity and reports the outcome to a NearByInterfaceListener.
 * requestBind builds the form parameters from the session values stored in preferences and the
 * caller's opportunity fields, then hands them to CrmApiRequests.bindOpp with this object as
 * callback. A successful reply arrives in onResponse and is forwarded unchanged as a string
 * through notifyResult. A failure arrives in onErrorResponse and is sorted into a NearByErrorCode
 * before dispatch, with every result tagged by the same actionType.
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

public class BindOppRequest extends NearByCallbackBase {
    /**
     * Tag passed with every result and error from this class, so a listener shared by several
     * requests can tell them apart.
     */
    public static final NearByInterfaceType actionType = NearByInterfaceType.ACTION_NEAR_BIND_OPP;

    public BindOppRequest(NearByInterfaceListener listener) {
        super(listener);
    }

    private HashMap<String, String> buildParams(String hitword, String oppOwnerId,
            String opportunityId, String opportunityType, String oppName) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Session values are read from preferences on every call, so a changed login is picked up
        // by the next request without recreating this object.
        params.put("bspId",
                PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                        (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put(
                "ownerId",
                PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        params.put("userName",
                PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token",
                PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));
        // A null or empty optional argument is sent as an empty string, so the map always carries
        // all five keys; for example a null oppName yields "oppName" -> "".
        if (TextUtils.isEmpty(oppOwnerId)) {
            params.put("oppOwnerId", "");
        } else {
            params.put("oppOwnerId", oppOwnerId);
        }
        if (TextUtils.isEmpty(opportunityId)) {
            params.put("opportunityId", "");
        } else {
            params.put("opportunityId", opportunityId);
        }
        if (TextUtils.isEmpty(opportunityType)) {
            params.put("opportunityType", "");
        } else {
            params.put("opportunityType", opportunityType);
        }
        if (TextUtils.isEmpty(oppName)) {
            params.put("oppName", "");
        } else {
            params.put("oppName", oppName);
        }
        if (TextUtils.isEmpty(hitword)) {
            params.put("hitword", "");
        } else {
            params.put("hitword", hitword);
        }
        // The source value is fixed for every bind request and never taken from the caller.
        params.put("source", "2");
        return params;
    }

    public void notifyResult(String result) {
        // With no listener the result is dropped silently.
        if (listener != null) {
            listener.onResult(actionType, result);
        }
    }

    public void requestBind(String hitword, String oppOwnerId, String opportunityId,
            String opportunityType, String oppName) {
        // This object is passed for both callback arguments, so the reply reaches the onResponse
        // and onErrorResponse overrides below.
        CrmApiRequests.bindOpp(buildParams(hitword, oppOwnerId, opportunityId, opportunityType,
                oppName), this, this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A timeout dispatches ERROR_TIME_OUT only; any other error is handled by the branches
        // below.
        if (error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {
            // Unlike the other branches, the last dispatch argument here is null rather than an
            // empty string.
            dispatch(actionType, NearByErrorCode.ERROR_TIME_OUT, error, "", null);
        } else if (error instanceof BusinessError) {
            // The message of a BusinessError is parsed as JSON carrying res_code and res_message.
            JSONObject JSON_RESPONSE_DATA = JSON.parseObject(error.getMessage());
            String resCode = JSON_RESPONSE_DATA.getString("res_code");
            String msg = JSON_RESPONSE_DATA.getString("res_message");
            if ("-1008002".equals(resCode)) {
                dispatch(actionType, NearByErrorCode.ERROR_NO_DATA, error, msg, "");
            } else {
                dispatch(actionType, NearByErrorCode.ERROR_NO_OTHER, error, msg, "");
            }
        } else {
            // Errors that are neither timeouts nor BusinessError are reported as ERROR_NO_OTHER
            // with an empty message.
            dispatch(actionType, NearByErrorCode.ERROR_NO_OTHER, error, "", "");
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects the response body as a String; any other type throws ClassCastException
        // here.
        String responseStr = (String) response;
        notifyResult(responseStr);
    }
}
