/*
 * Receives the library-count result for a MemberReleaseFragment, which uses one instance as both
 * success and error listener. On success it stores the parsed LibCount on the fragment. On a
 * business error it reads res_code and res_message from the error's JSON message and shows a
 * toast. Other errors show nothing.
 */
package com.dortefen.crm.radar.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.R;
import com.dortefen.crm.exception.BusinessError;
import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.http.volley.TimeoutError;
import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.model.crm.LibCount;
import com.dortefen.crm.util.AppUtil;

import org.apache.http.conn.ConnectTimeoutException;

class LibCountResponseListener implements ErrorListener, ResponseListener {
    final MemberReleaseFragment fragment ;
    LibCountResponseListener(MemberReleaseFragment fragment){
        this.fragment=fragment;
    }
    public void handleLibCountResponse(String response) {
        JSONObject obj = JSONObject.parseObject(response);
        // The data field is read as a string and parsed a second time into LibCount.
        // OppDetailResponseListener later passes this object to the detail screen.
        fragment.libCount = JSONObject.parseObject(obj.getString("data"), LibCount.class);
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        if (e instanceof TimeoutError || (Object) e instanceof ConnectTimeoutException) {

        }
        if (e instanceof BusinessError) {

            JSONObject obj = JSON.parseObject(e.getMessage());
            String resCode = obj.getString("res_code");
            String desc = obj.getString("res_message");
            // Code -1008002 shows the fixed radar_capcity_fail string in place of the server's
            // text. Any other code shows res_message as it arrived.
            if ("-1008002".equals(resCode)) {
                String prefix = fragment.getString(R.string.radar_capcity_fail);
                AppUtil.showToast(fragment.getActivity(), prefix, false);
            } else {
                AppUtil.showToast(fragment.getActivity(), desc, false);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleLibCountResponse((String) response);
    }
}
