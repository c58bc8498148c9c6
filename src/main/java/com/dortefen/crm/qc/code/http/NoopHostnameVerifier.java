/*
 * HostnameVerifier whose verify returns true for every host name and session, so the name check
 * never rejects a connection.
 */
package com.dortefen.crm.qc.code.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class NoopHostnameVerifier implements HostnameVerifier {

	NoopHostnameVerifier(HttpsHelper helper) {
		this.helper = helper;
	}

	final HttpsHelper helper;

	@Override
	public boolean verify(String arg0, SSLSession arg1) {
		return true;
	}

}
