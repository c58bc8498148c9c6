/*
 * Wraps the platform's default X509 trust manager. The constructor builds a TrustManagerFactory
 * from the system trust store and keeps the first X509TrustManager it yields. checkServerTrusted
 * delegates to it. The owning downloader is kept in owner.
 */
package com.dortefen.crm.mx.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class DefaultTrustManager implements X509TrustManager {
    final HttpsImageDownloader owner;
    X509TrustManager defaultTrustManager;

    public DefaultTrustManager(

                               final HttpsImageDownloader httpsImageDownloader)
            throws KeyStoreException, NoSuchAlgorithmException {
        super();
        this.owner = httpsImageDownloader;

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
        // A null KeyStore makes the factory load the platform's default trusted CAs.
        trustManagerFactory.init((KeyStore) null);

        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // find trust manager
        for (int i = 0; i < trustManagers.length; i++) {
            if (trustManagers[i] instanceof X509TrustManager) {
                defaultTrustManager = (X509TrustManager) trustManagers[i];
                break;
            }
        }

    }

    @Override
    public void checkClientTrusted(
            X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(
            X509Certificate[] chain, String authType) throws CertificateException {
        // Throws CertificateException whenever the platform's default manager rejects the chain.
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;

    }

}
