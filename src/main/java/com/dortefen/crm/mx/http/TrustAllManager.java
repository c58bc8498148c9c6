/*
 * Implements X509 trust checks by passing client checks, server checks and the accepted-issuer
 * list to the platform's default X509 trust manager, which is looked up once in the constructor. A
 * rejected chain surfaces as the CertificateException thrown by that manager.
 * TrustAllSocketFactory creates one instance and installs it in its SSLContext.
 */
package com.dortefen.crm.mx.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {

	final TrustAllSocketFactory socketFactory;

	// Certificate checks are handed to the platform's default trust manager.
	private final X509TrustManager defaultTrustManager;

	TrustAllManager(TrustAllSocketFactory socketFactory) throws NoSuchAlgorithmException, KeyStoreException {
		this.socketFactory = socketFactory;
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Initialising with a null KeyStore makes the factory use the system's default trusted
		// certificates.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		// Takes the first X509 manager offered.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		if (found == null) {
			// This exception fails the TrustAllSocketFactory constructor, so createHttpClient
			// falls back to a plain DefaultHttpClient.
			throw new KeyStoreException("No X509TrustManager available");
		}
		this.defaultTrustManager = found;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return defaultTrustManager.getAcceptedIssuers();
	}
}
