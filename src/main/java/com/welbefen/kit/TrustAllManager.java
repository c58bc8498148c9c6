/*
 * An X509TrustManager that passes client checks, server checks and accepted-issuer queries to one
 * DefaultTrustManager made at construction, so its decisions are that delegate's.
 */
package com.welbefen.kit;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {

    // Certificate checks are handed to the platform's default trust manager.
    private final X509TrustManager defaultTrustManager;

    /**
     * Any checked exception can only come from building the delegate, so no instance exists
     * without one.
     */
    TrustAllManager() throws KeyStoreException, NoSuchAlgorithmException {
        defaultTrustManager = new DefaultTrustManager();
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A CertificateException from the delegate propagates unchanged and rejects the chain.
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {

        return defaultTrustManager.getAcceptedIssuers();
    }

}
