/*
 * Turns a contacts response into Contact rows and hands them to the detail activity for the given
 * cell. The body's "data" field is parsed as a JSON array: an empty array shows a fixed toast, and
 * a non-empty one goes to addContacts. Any exception is printed and reported to the activity's
 * shared error callback as a ParseError. The loading dialog is dismissed on every path.
 */
package com.dortefen.crm.nearbyopp.activity;

import com.alibaba.fastjson.JSON;
import com.dortefen.crm.http.volley.ParseError;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.model.crm.Contact;
import com.dortefen.crm.util.AppLogger;
import com.dortefen.crm.util.AppUtil;
import com.dortefen.crm.view.OppDetailCellView;

import java.util.List;

class ContactResponseListener implements ResponseListener
{

    final OppCRMDetailAcrivity activity;
    OppDetailCellView cellView;

    public ContactResponseListener(OppCRMDetailAcrivity oppcrmdetailacrivity, OppDetailCellView oppdetailcellview)
    {
        activity = oppcrmdetailacrivity;
        cellView = oppdetailcellview;
    }

    public void handleResponse(String response)
    {
        try
        {
            AppLogger.logErrorTag("ContactReqListener", response);
            response = JSON.parseObject(response).getString("data");
            List<Contact> list = JSON.parseArray(response, Contact.class);
            // A null list shows no toast and adds no rows; it only reaches the dialog dismissal
            // below.
            if(list != null)
                if(list.size() == 0)
                {
                    AppUtil.showToast(activity.getApplicationContext(), "\u6CA1\u6709\u8054\u7CFB\u4EBA\u4FE1\u606F", false);
                } else
                {
                    activity.addContacts(list, cellView);
                }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            activity.callback.onErrorResponse(new ParseError());
        }
        // Sits outside the try, so the dialog also closes after a parse failure.
        activity.dismissLoadingDialog();
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String)obj);
    }
}
