/*
 * Parses a reply's "data" field into a BaseInfo on the activity and, when that yields an object,
 * chains the contact request, whose reply goes to ContactListener and whose failure goes to
 * BaseInfoErrorListener.
 */
package com.dortefen.crm.radar.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.crm.http.CrmApiRequests;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.model.crm.BaseInfo;
import com.dortefen.crm.util.AppLogger;

class BaseInfoListener implements com.dortefen.crm.http.volley.ResponseListener {

	final RadarLibraryOppActivity activity; 
	
    BaseInfoListener(RadarLibraryOppActivity activity) {
        this.activity = activity;
    }

    public void handleBaseInfo(String response) {
        AppLogger.logDebugTag("BaseInfoReqListener", response);
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            // The BaseInfo is stored on the activity because ContactListener later reads it to
            // build its event.
            activity.baseInfo = JSON.parseObject(jsonObject.getString("data"), BaseInfo.class);
            if (activity.baseInfo != null) {
                activity.dismissLoadingDialog();
                CrmApiRequests.getOpportunityContacts(activity.buildContactParams(), new ContactListener(activity), new BaseInfoErrorListener(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, in parsing or in starting the contact request, is reported as a
            // ParseError; the dialog is dismissed again afterwards either way.
            activity.callback.handleError(new ParseError());
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object response) {
        handleBaseInfo((String) response);
    }
    
}
