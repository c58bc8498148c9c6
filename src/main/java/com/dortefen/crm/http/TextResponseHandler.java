package com.dortefen.crm.http;

/**
 * Receives the outcome of a {@link RequestSender} post on the main thread: onStart when it is sent,
 * then onSuccess or onFailure, then onFinish.
 */
public abstract class TextResponseHandler {

	public void onStart() {
	}

	/** A 2xx reply, with its text. */
	public abstract void onSuccess(int statusCode, String value);

	/**
	 * Any other outcome: the HTTP status and reply text where the host answered, else 0 and null.
	 */
	public abstract void onFailure(int statusCode, String value, Throwable error);

	public void onFinish() {
	}
}
