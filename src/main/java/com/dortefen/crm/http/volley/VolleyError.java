package com.dortefen.crm.http.volley;

/**
 * A failed request, as handed to an {@link ErrorListener}; its subclasses tell the kind of failure.
 */
public class VolleyError extends Exception {

	public VolleyError() {
	}

	public VolleyError(String message) {
		super(message);
	}

	public VolleyError(Throwable cause) {
		super(cause);
	}

	public VolleyError(String message, Throwable cause) {
		super(message, cause);
	}
}
