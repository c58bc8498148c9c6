/*
 * Requests the list of top queries around a location and hands both the parsed list and the raw
 * reply to a NearByInterfaceListener. requestTopQuery combines session values from preferences
 * with the caller's city, radius and paging arguments and passes them to
 * CrmApiRequests.topQueryAround with this object as callback. onResponse parses the reply's data
 * array into topQueries before notifying the listener, so the listener can read that field inside
 * onResult. Errors go through onErrorResponse, which sorts them into timeout, no-data and other
 * codes.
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

public class TopQueryRequest extends NearByCallbackBase {
    public static final NearByInterfaceType actionType = NearByInterfaceType.ACTION_GET_TOP_QUERY_AROUND;

    public TopQueryRequest(NearByInterfaceListener listener) {
        super(listener);
    }

    private HashMap<String, String> buildParams(String city, String top, String radius,
            String pageIndex, String pageSize) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bspId",
                PrefStore.getPreferences().getString(MisPrefSettings.BSP_ID.getId(),
                        (String) MisPrefSettings.BSP_ID.getDefaultValue()));
        params.put("userName",
                PrefStore.getPreferences().getString(MisPrefSettings.USER_NAME.getId(),
                        (String) MisPrefSettings.USER_NAME.getDefaultValue()));
        params.put("token",
                PrefStore.getPreferences().getString(MisPrefSettings.TOKEN.getId(),
                        (String) MisPrefSettings.TOKEN.getDefaultValue()));
        params.put(
                "ownerId",
                PrefStore.getPreferences().getString(MisPrefSettings.CRM_OWNERID.getId(),
                        (String) MisPrefSettings.CRM_OWNERID.getDefaultValue()));
        // Caller arguments are stored as given, with no empty-string substitution, so a null
        // argument becomes a null value under its key.
        params.put("city", city);
        params.put("top", top);
        params.put("radius", radius);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        return params;
    }

    /**
     * Replaced on each successful parse and left as it was when parsing fails; it is public so a
     * listener can read it after onResult.
     */
    public List<LabelObject> topQueries;

    public void handleResponse(String result) {
        try {
            // Any exception in parsing or in the listener call is caught and printed; when parsing
            // fails the listener is not notified at all.
            JSONObject jsonObject = JSON.parseObject(result);
            // The "data" field is parsed as a LabelObject array.
            topQueries = JSON.parseArray(jsonObject.getString("data"), LabelObject.class);
            if (listener != null) {
                // The listener receives the raw reply string, not the parsed list.
                listener.onResult(actionType, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestTopQuery(String city, String top, String radius, String pageIndex,
            String pageSize) {
        // This object serves as both callback arguments, routing replies to the overrides below.
        CrmApiRequests
                .topQueryAround(buildParams(city, top, radius, pageIndex, pageSize), this, this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A timeout dispatches ERROR_TIME_OUT only.
        if (error instanceof TimeoutError || (Object) error instanceof ConnectTimeoutException) {
            dispatch(actionType, NearByErrorCode.ERROR_TIME_OUT, error, "", null);
        } else if (error instanceof BusinessError) {
            // The BusinessError message is expected to be JSON text carrying res_code and
            // res_message.
            JSONObject JSON_RESPONSE_DATA = JSON.parseObject(error.getMessage());
            String resCode = JSON_RESPONSE_DATA.getString("res_code");
            String msg = JSON_RESPONSE_DATA.getString("res_message");
            // res_code -1008002 maps to ERROR_NO_DATA.
            if ("-1008002".equals(resCode)) {
                dispatch(actionType, NearByErrorCode.ERROR_NO_DATA, error, msg, "");
            } else {
                dispatch(actionType, NearByErrorCode.ERROR_NO_OTHER, error, msg, "");
            }
        } else {
            // Any other error type becomes ERROR_NO_OTHER with empty message text.
            dispatch(actionType, NearByErrorCode.ERROR_NO_OTHER, error, "", "");
        }
    }

    @Override
    public void onResponse(Object response) {
        // A non-String response would throw ClassCastException before handleResponse runs.
        String responseStr = (String) response;
        handleResponse(responseStr);
    }
}
