package com.dortefen.crm.nearbyopp.activity;

import com.dortefen.crm.R;
import com.dortefen.crm.http.volley.ResponseListener;
import com.dortefen.crm.util.AppUtil;

class CancelOrderResponseListener implements ResponseListener
{

    final OppCRMDetailAcrivity activity;

    CancelOrderResponseListener(OppCRMDetailAcrivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(String response)
    {
        // The response body is ignored; any successful reply counts as a cancelled order.
        activity.dismissLoadingDialog();
        AppUtil.showToast(activity.getApplicationContext(), activity.getString(R.string.cancel_order_success), false);
        // -1 is RESULT_OK, telling the caller to refresh before this screen closes.
        activity.setResult(-1);
        activity.finish();
    }

    @Override
    public void onResponse(Object obj)
    {
        handleResponse((String)obj);
    }
}
