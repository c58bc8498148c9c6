package com.dortefen.crm.http.volley;

/**
 * No connection to the host could be made (refused, unreachable or unknown host).
 */
public class NoConnectionError extends NetworkError {

	public NoConnectionError() {
	}

	public NoConnectionError(Throwable cause) {
		super(cause);
	}
}
