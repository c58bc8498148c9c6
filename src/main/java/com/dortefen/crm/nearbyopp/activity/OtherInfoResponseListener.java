/*
 * Turns the "other info" response into one OtherInfo object and passes it to the detail activity
 * for the given cell. A null object shows a fixed toast instead. Any exception is printed and sent
 * to the activity's error callback as a ParseError. The loading dialog is dismissed afterwards in
 * every case.
 */
package com.dortefen.crm.nearbyopp.activity;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.OtherInfo;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.OppDetailCellView;

class OtherInfoResponseListener implements ResponseListener
{

    final OppCRMDetailAcrivity activity;
    OppDetailCellView cellView;

    public OtherInfoResponseListener(OppCRMDetailAcrivity oppcrmdetailacrivity, OppDetailCellView oppdetailcellview)
    {
        activity = oppcrmdetailacrivity;
        cellView = oppdetailcellview;
    }

    public void handleResponse(String response)
    {
        try
        {
            // Unlike the list listeners, this one does not log the raw body before parsing.
            response = JSON.parseObject(response).getString("data");
            OtherInfo otherinfo = JSON.parseObject(response, OtherInfo.class);
            if(otherinfo != null)
            {
                activity.addOtherInfo(otherinfo, cellView);
            } else
            {
                AppUtil.showToast(activity.getApplicationContext(), "\u6CA1\u6709\u5176\u4ED6\u4FE1\u606F", false);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            activity.callback.onErrorResponse(new ParseError());
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object obj)
    {
        handleResponse((String)obj);
    }
}
