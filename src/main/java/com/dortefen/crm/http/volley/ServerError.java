package com.dortefen.crm.http.volley;

/**
 * The host answered with an HTTP error status (4xx or 5xx).
 */
public class ServerError extends VolleyError {

	/** The HTTP status of the reply. */
	public final int statusCode;

	public ServerError(int statusCode) {
		super("HTTP " + statusCode);
		this.statusCode = statusCode;
	}
}
