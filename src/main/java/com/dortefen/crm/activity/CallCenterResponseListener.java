/*
 * Receives a network response for the call-center screen, casts it to String and passes it to
 * handleResponse, whose body is empty.
 */
package com.dortefen.crm.activity;

import com.dortefen.crm.http.volley.ResponseListener;

class CallCenterResponseListener implements ResponseListener
{
    final CallCenterActivity activity;

    CallCenterResponseListener(CallCenterActivity some)
    {
        this.activity = some;
    }

    public void handleResponse(String response)
    {
    }

    @Override
    public void onResponse(Object response)
    {
        handleResponse((String)response);
    }
}
