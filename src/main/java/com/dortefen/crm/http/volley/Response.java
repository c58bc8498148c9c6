package com.dortefen.crm.http.volley;

/**
 * Holds the listener types under the names {@code Response.Listener} and
 * {@code Response.ErrorListener}.
 */
public final class Response {

	private Response() {
	}

	/**
	 * Another name for {@link ResponseListener}.
	 */
	public interface Listener<T> extends ResponseListener<T> {
	}

	/**
	 * Another name for {@link com.dortefen.crm.http.volley.ErrorListener}.
	 */
	public interface ErrorListener extends com.dortefen.crm.http.volley.ErrorListener {
	}
}
