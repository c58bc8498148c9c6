/*
 * Implements the HTTP error callback with an empty handler, keeping a reference to the adapter it
 * was created for.
 */
package com.dortefen.crm.oa.adapter;

import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.http.volley.ErrorListener;

class ErrorResponseListener implements ErrorListener {

    final SendThingsAdapter adapter;

    ErrorResponseListener(SendThingsAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }

}
