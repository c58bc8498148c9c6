/*
 * Turns a follow-up record response into FollowRecord items and passes them to the detail activity
 * for the given cell. An empty array shows a fixed toast, a non-empty one goes to
 * addFollowRecords, and a null list adds nothing. Any exception is printed and sent to the
 * activity's error callback as a ParseError.
 */
package com.dortefen.crm.nearbyopp.activity;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.FollowRecord;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.OppDetailCellView;

import java.util.List;

class FollowRecordResponseListener implements ResponseListener
{

    final OppCRMDetailAcrivity activity;
    OppDetailCellView cellView;

    public FollowRecordResponseListener(OppCRMDetailAcrivity oppcrmdetailacrivity, OppDetailCellView oppdetailcellview)
    {
        activity = oppcrmdetailacrivity;
        cellView = oppdetailcellview;
    }

    public void handleResponse(String response)
    {
        try {

            // Logging runs first inside the try, so the raw body is recorded before any parse step
            // can throw.
            AppLogger.logErrorTag("FollowUpReqListener", response);
            response = JSON.parseObject(response).getString("data");
            List<FollowRecord> list = JSON.parseArray(response, FollowRecord.class);
            if(list != null)
                if(list.size() == 0)
                {
                    AppUtil.showToast(activity.getApplicationContext(), "\u6CA1\u6709\u8DDF\u8FDB\u8BB0\u5F55\u4FE1\u606F", false);
                } else
                {
                    activity.addFollowRecords(list, cellView);
                }
        } catch (Exception e) {
            e.printStackTrace();
            activity.callback.onErrorResponse(new ParseError());
        }
        // Runs after the try/catch, so the loading dialog closes whether parsing succeeded or not.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String)obj);
    }
}
