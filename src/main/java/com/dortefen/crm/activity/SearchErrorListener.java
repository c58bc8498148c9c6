/*
 * Error listener for OppSearchActivity's requests. It hides the loading dialog and passes the
 * VolleyError unchanged to the activity's callback.
 */
package com.dortefen.crm.activity;

import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;

class SearchErrorListener implements ErrorListener {
    final OppSearchActivity activity;

    SearchErrorListener(OppSearchActivity oppsearchactivity) {
        super();
        this.activity = oppsearchactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        activity.dismissLoadingDialog();
        activity.callback.onError(volleyerror);
    }
}
