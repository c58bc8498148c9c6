/*
 * Holds one OaJsCallback, which is null until setCallback replaces it.
 */
package com.dortefen.crm.util;

public class OaJsInterface {

	private OaJsCallback callback = null;

	public void setCallback(final OaJsCallback callback) {
		this.callback = callback;
	}
}
