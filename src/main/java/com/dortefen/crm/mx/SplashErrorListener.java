package com.dortefen.crm.mx;

import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.http.volley.o;

/**
 * Passes request failures to the splash activity's callback without handling them here.
 */
class SplashErrorListener implements o {
  final SplashActivity activity;

  SplashErrorListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    activity.callback.onError(error);
  }
}
