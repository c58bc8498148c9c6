/*
 * Error callback for BiSubPieChartActivity requests: it closes the loading dialog first, then
 * hands the VolleyError to the activity's callback.
 */
package com.dortefen.crm.bi.activity;

import com.dortefen.crm.http.volley.VolleyError;

class SubPieChartErrorListener implements com.dortefen.crm.http.volley.ErrorListener {
    final BiSubPieChartActivity activity;

    SubPieChartErrorListener(BiSubPieChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoadingDialog();
        activity.callback.handleError(error);
    }
}
