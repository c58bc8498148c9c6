/*
 * X509TrustManager whose client and server checks return without throwing for any chain, so every
 * certificate chain is accepted; getAcceptedIssuers returns null.
 */
package com.dortefen.crm.qc.code.http;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {

	public TrustAllManager(HttpsHelper helper) {
		this.helper = helper;
	}

	final HttpsHelper helper;

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {

	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) {

	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}

}
