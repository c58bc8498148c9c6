/*
 * An X509TrustManager that hands every check to the platform's default X509TrustManager, taken
 * from a TrustManagerFactory built on the default trust store. When the factory offers no
 * X509TrustManager, client and server checks fail with CertificateException and no accepted
 * issuers are reported.
 */
package com.welbefen.kit;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DefaultTrustManager implements X509TrustManager {

    /**
     * Set only by the constructor, and stays null when the factory yields no X509TrustManager;
     * every method checks for that case first.
     */
    X509TrustManager delegate;

    public DefaultTrustManager() throws KeyStoreException,
            NoSuchAlgorithmException {

        TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the system's default trust material.
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory
                .getTrustManagers();

        // The first X509TrustManager in the array is used and any later ones are ignored.
        for (int i = 0; i < trustManagers.length; i++) {
            if (trustManagers[i] instanceof X509TrustManager) {
                delegate = (X509TrustManager) trustManagers[i];
                break;
            }
        }

    }

    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String s) throws CertificateException {

        if (delegate == null) {
            throw new CertificateException("No X509TrustManager available");
        }
        delegate.checkClientTrusted(certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certificates, String s) throws CertificateException {

        if (delegate == null) {
            throw new CertificateException("No X509TrustManager available");
        }
        delegate.checkServerTrusted(certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {

        // Returns an empty array rather than null, so callers can iterate the result without a
        // null check.
        if (delegate == null) {
            return new X509Certificate[0];
        }
        return delegate.getAcceptedIssuers();
    }
}
