/*
 * Error callback for BiOrgPfmActivity requests: it closes the loading dialog, then passes the
 * VolleyError to the activity's callback.
 */
package com.dortefen.crm.bi.activity;

import com.dortefen.crm.http.volley.VolleyError;

class OrgPfmErrorListener implements com.dortefen.crm.http.volley.ErrorListener {
    final BiOrgPfmActivity activity;

    OrgPfmErrorListener(BiOrgPfmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoadingDialog();
        activity.callback.handleError(error);
    }
}
