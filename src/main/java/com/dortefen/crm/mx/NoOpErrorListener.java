/*
 * Ignores every error response, so a failed request on the client tab screen leaves the screen
 * unchanged and shows no notice.
 */
package com.dortefen.crm.mx;

import com.dortefen.crm.http.volley.VolleyError;
import com.dortefen.crm.http.volley.ErrorListener;

class NoOpErrorListener implements ErrorListener {
  final ClientTabActivity activity;

  NoOpErrorListener(ClientTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {}
}
