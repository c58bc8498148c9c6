package com.dortefen.crm.http.volley;

/**
 * The host did not answer in time.
 */
public class TimeoutError extends VolleyError {

	public TimeoutError() {
	}

	public TimeoutError(Throwable cause) {
		super(cause);
	}
}
