package com.dortefen.crm.http.volley;

/**
 * The reply could not be read as the caller expected.
 */
public class ParseError extends VolleyError {

	public ParseError() {
	}

	public ParseError(Throwable cause) {
		super(cause);
	}
}
