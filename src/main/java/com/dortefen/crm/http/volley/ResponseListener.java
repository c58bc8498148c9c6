package com.dortefen.crm.http.volley;

/**
 * Receives the reply of a successful request, on the main thread.
 */
public interface ResponseListener<T> {

	void onResponse(T response);
}
