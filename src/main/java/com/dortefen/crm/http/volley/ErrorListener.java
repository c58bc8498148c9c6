package com.dortefen.crm.http.volley;

/**
 * Receives the error of a failed request, on the main thread.
 */
public interface ErrorListener {

	void onErrorResponse(VolleyError error);
}
