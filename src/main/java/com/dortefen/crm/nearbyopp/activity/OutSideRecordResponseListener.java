/*
 * Turns an outside-record response into OutSideRecord items and passes them to the detail activity
 * for the given cell. The raw body is logged first. An empty array shows a fixed toast, a
 * non-empty one goes to addOutSideRecords, and a null list adds nothing. Exceptions are printed
 * and sent to the activity's error callback as a ParseError, and the loading dialog is dismissed
 * afterwards.
 */
package com.dortefen.crm.nearbyopp.activity;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.OutSideRecord;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.OppDetailCellView;

import java.util.List;

class OutSideRecordResponseListener implements ResponseListener
{

    final OppCRMDetailAcrivity activity;
    OppDetailCellView cellView;

    public OutSideRecordResponseListener(OppCRMDetailAcrivity oppcrmdetailacrivity, OppDetailCellView oppdetailcellview)
    {
        activity = oppcrmdetailacrivity;
        cellView = oppdetailcellview;
    }

    public void handleResponse(String response)
    {
        try
        {
            AppLogger.logErrorTag("OutSideReqListener", response);
            response = JSON.parseObject(response).getString("data");
            List<OutSideRecord> list = JSON.parseArray(response, OutSideRecord.class);
            // A null list skips both the toast and the rows.
            if(list != null)
            {
                if(list.size() == 0)
                {
                    AppUtil.showToast(activity.getApplicationContext(), "\u6CA1\u6709\u5916\u51FA\u8BB0\u5F55\u4FE1\u606F", false);
                } else
                {
                    activity.addOutSideRecords(list, cellView);
                }
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            activity.callback.onErrorResponse(new ParseError());
        }
        // Outside the try, so failures also close the dialog.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String)obj);
    }
}
