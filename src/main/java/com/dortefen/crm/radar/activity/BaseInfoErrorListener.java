/*
 * Handles a failed request, such as the contact lookup started by BaseInfoListener: it hides the
 * loading dialog, then passes the error to the activity's callback.
 */
package com.dortefen.crm.radar.activity;

import com.dortefen.crm.http.volley.VolleyError;

class BaseInfoErrorListener implements com.dortefen.crm.http.volley.ErrorListener {

    final RadarLibraryOppActivity activity;
    
    BaseInfoErrorListener(RadarLibraryOppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissLoadingDialog();
        activity.callback.handleError(error);
    }
    
}
