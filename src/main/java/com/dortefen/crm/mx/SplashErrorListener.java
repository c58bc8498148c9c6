/*
 * Forwards any request error on the splash screen to the activity's callback unchanged.
 */
package com.dortefen.crm.mx;

import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.http.volley.ErrorListener;

class SplashErrorListener implements ErrorListener {
  final SplashActivity activity;

  SplashErrorListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    activity.callback.onError(error);
  }
}
