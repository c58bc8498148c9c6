/*
 * Error callback for BIMainActivity requests: it closes the loading dialog first, then hands the
 * VolleyError to the activity's callback.
 */
package com.dortefen.crm.bi.activity;

import com.dortefen.crm.http.volley.VolleyError;

class MainErrorListener implements com.dortefen.crm.http.volley.ErrorListener {
    final BIMainActivity activity;

    MainErrorListener(BIMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoadingDialog();
        activity.callback.handleError(error);
    }
}
