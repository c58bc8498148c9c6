package com.dortefen.crm.exception;

import com.dortefen.crm.http.volley.ErrorListener;
import com.dortefen.crm.http.volley.VolleyError;

/**
 * Shows the user what went wrong with a request. Every other method here is another name for
 * {@link #handleException(Exception)}.
 */
public interface ExceptionHandler extends ErrorListener {

	void handleException(Exception error);

	default void handleError(Exception error) {
		handleException(error);
	}

	default void onError(Exception error) {
		handleException(error);
	}

	@Override
	default void onErrorResponse(VolleyError error) {
		handleException(error);
	}
}
