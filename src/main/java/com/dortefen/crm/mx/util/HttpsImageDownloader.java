/*
 * Image downloader for Universal Image Loader that adds the static extraHeaders to every request.
 * getStreamFromNetwork opens the connection itself for both http and https URIs, applies the
 * headers and the inherited timeouts, and wraps the response in a BufferedInputStream.
 * createConnection adds the same headers to connections built by the base class.
 */
package com.dortefen.crm.mx.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class HttpsImageDownloader extends BaseImageDownloader {
    /**
     * Shared by every instance and read on each request, so changes apply to later downloads. null
     * means no extra headers.
     */
    public static Map<String, String> extraHeaders;
    static final HostnameVerifier allowAllHostnameVerifier = new AllowAllHostnameVerifier();

    public HttpsImageDownloader(Context context) {
        super(context);
    }

    private void applyExtraHeaders(HttpURLConnection conn) {
        if (extraHeaders != null) {
            Set<Map.Entry<String, String>> headers = extraHeaders.entrySet();
            for (Map.Entry<String, String> header : headers) {
                // setRequestProperty replaces any earlier value for the same header name.
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
    }

    private static void trustAllCertificates() {
        // Create a trust manager that does not validate certificate
        // chains
        TrustManager trustAllCerts = new TrustAllManager();

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{trustAllCerts},
                    new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra)
            throws IOException {
        // The base class builds the connection and headers are added before it is returned,
        // because request properties can only be set before connecting.
        HttpURLConnection conn = super.createConnection(url, extra);
        if (extraHeaders != null) {
            Set<Map.Entry<String, String>> headers = extraHeaders.entrySet();
            for (Map.Entry<String, String> header : headers) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return conn;
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn;

        URL url = null;
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
        }
        // HTTPS URIs are connected explicitly here. Plain HTTP connects implicitly when
        // getInputStream is called.
        if (Scheme.ofUri(imageUri) == Scheme.HTTPS) {
            HttpsURLConnection https = (HttpsURLConnection) url.openConnection();

            conn = https;
            applyExtraHeaders(conn);
            // connectTimeout and readTimeout are the values held by BaseImageDownloader.
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            https.connect();
        } else {
            conn = (HttpURLConnection) url.openConnection();
            applyExtraHeaders(conn);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
        }
        InputStream imageStream;
        try {
            // HttpURLConnection throws here for failed requests, including HTTP error statuses,
            // and the exception propagates unchanged.
            imageStream = conn.getInputStream();
        } catch (IOException e) {
            throw e;
        }
        // The caller owns the returned stream and must close it.
        return new BufferedInputStream(imageStream);
    }

}
