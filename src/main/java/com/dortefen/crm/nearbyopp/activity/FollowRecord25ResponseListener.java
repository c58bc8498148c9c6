/*
 * Turns a follow-up record response into FollowRecord25 items and passes them to the detail
 * activity to render in the given cell. An empty array shows a fixed toast, and a null list adds
 * nothing. Any exception, including a body whose "data" cannot be parsed, is printed and reported
 * to the activity's error callback as a ParseError.
 */
package com.dortefen.crm.nearbyopp.activity;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.FollowRecord25;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.OppDetailCellView;

import java.util.List;

class FollowRecord25ResponseListener implements ResponseListener
{

    final OppCRMDetailAcrivity activity;
    OppDetailCellView cellView;

    public FollowRecord25ResponseListener(OppCRMDetailAcrivity oppcrmdetailacrivity, OppDetailCellView oppdetailcellview)
    {
        activity = oppcrmdetailacrivity;
        cellView = oppdetailcellview;
    }

    public void handleResponse(String response)
    {

        // The raw body is logged before the try, so it is recorded even when parsing fails.
        AppLogger.logErrorTag("FollowUp25ReqListener", response);
        try {
            response = JSON.parseObject(response).getString("data");
            List<FollowRecord25> list = JSON.parseArray(response, FollowRecord25.class);
            if(list != null)
                if(list.size() == 0)
                {
                    AppUtil.showToast(activity.getApplicationContext(), "\u6CA1\u6709\u8DDF\u8FDB\u8BB0\u5F55\u4FE1\u606F", false);
                } else
                {
                    activity.addFollowRecords25(list, cellView);
                }
        } catch (Exception e) {
            e.printStackTrace();
            activity.callback.onErrorResponse(new ParseError());
        }
        // Outside the try, so the dialog closes on the success, empty and error paths alike.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String)obj);
    }
}
