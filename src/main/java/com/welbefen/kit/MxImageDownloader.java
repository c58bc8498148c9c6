/*
 * Extends Universal Image Loader's BaseImageDownloader so image requests carry the shared
 * extraHeaders and an app User-Agent. Before HTTPS work, both createConnection and
 * getStreamFromNetwork install a process-wide default TLS socket factory built on
 * DefaultTrustManager. getStreamFromNetwork opens its own connection instead of going through
 * createConnection.
 */
package com.welbefen.kit;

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
import java.util.Map.Entry;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class MxImageDownloader extends BaseImageDownloader {

    /**
     * Shared by all instances and read on every request; null means no extra headers. User-Agent
     * is always set after these entries, so an entry with that key is replaced.
     */
    public static Map<String, String> extraHeaders;
    /**
     * Captured once when the class loads, and set on each HTTPS connection opened in
     * getStreamFromNetwork.
     */
    static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public MxImageDownloader(Context context) {

        super(context);
    }

    public MxImageDownloader(Context context, int connectTimeout,
                             int readTimeout) {

        super(context, connectTimeout, readTimeout);
    }

    private void applyHeaders(HttpURLConnection conn) {

        if (extraHeaders != null) {
            for (Entry<String, String> entry : extraHeaders.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        this.setUserAgent(conn);
    }

    /**
     * Builds a TLS context from DefaultTrustManager with a new SecureRandom and makes its factory
     * HttpsURLConnection's default. Errors are printed and otherwise ignored.
     */
    private static void installTrustAllSsl() {

        try {
            TrustManager[] tm = new TrustManager[]{new DefaultTrustManager()};
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(null, tm, new SecureRandom());

            HttpsURLConnection
                    .setDefaultSSLSocketFactory(ctx.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUserAgent(HttpURLConnection conn) {

        String version = MXKit.getInstance().getAppVersionName();
        if (version == null || "".equals(version)) {
            conn.setRequestProperty("User-Agent", "WelbefenMessenger/1.0.0");
        } else {
            conn.setRequestProperty("User-Agent", "WelbefenMessenger/"
                    + version);
        }
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {

        // super creates conn first, so the default factory is replaced only after this connection
        // already exists.
        HttpURLConnection conn = super.createConnection(url, extra);
        if (url.startsWith("https")) {
            try {
                TrustManager[] tm = new TrustManager[]{new DefaultTrustManager()};
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(null, tm, null);
                HttpsURLConnection.setDefaultSSLSocketFactory(ctx
                        .getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (extraHeaders != null) {
            for (Entry<String, String> entry : extraHeaders.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        this.setUserAgent(conn);

        return conn;
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {

        HttpURLConnection conn;
        URL url = null;

        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e1) {

        }

        // The scheme is taken from the URI prefix. The factory is installed before openConnection,
        // so the connection is created after the change.
        if (Scheme.ofUri(imageUri) == Scheme.HTTPS) {
            installTrustAllSsl();
            // Headers, the class-wide hostname verifier and the timeouts are all applied before
            // the explicit connect below, because they must be in place when connecting.
            conn = (HttpsURLConnection) url.openConnection();
            applyHeaders(conn);
            ((HttpsURLConnection) conn).setHostnameVerifier(hostnameVerifier);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            ((HttpsURLConnection) conn).connect();
        } else {
            conn = (HttpURLConnection) url.openConnection();
            applyHeaders(conn);
        }
        // For HTTPS this repeats the earlier settings. For HTTP these are the only timeouts, and
        // they are applied before getInputStream connects.
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        return new BufferedInputStream(conn.getInputStream());
    }

}
