/*
 * X509 trust manager that delegates every client check, server check and issuer query to the first
 * X509TrustManager from the platform's default TrustManagerFactory. That factory is initialised
 * with no key store, so the system's trusted certificates apply. FileDownloader installs it in the
 * TLS context for https URLs.
 */
package com.dortefen.crm.mx.upgrade;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {
    final FileDownloader downloader;
    X509TrustManager defaultTrustManager;

    /**
     * Both declared exceptions come from the factory lookup and init; FileDownloader catches them
     * and only logs them.
     */
    public SystemTrustManager(final FileDownloader downloadManager) 
      throws KeyStoreException, NoSuchAlgorithmException {
        super();
        this.downloader = downloadManager;

        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");

        // 使用系统默认的受信证书
        tmf.init((KeyStore) null);

        TrustManager tms[] = tmf.getTrustManagers();
        for (int i = 0; i < tms.length; i++) {
            // The loop stops at the first match; later trust managers of that type are ignored.
            if (tms[i] instanceof X509TrustManager) {
                this.defaultTrustManager = (X509TrustManager) tms[i];
                break;
            }
        }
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
