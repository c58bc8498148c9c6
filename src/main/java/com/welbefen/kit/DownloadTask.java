package com.welbefen.kit;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * One file download run by FileDownloadManager: fetches the url (a path is taken on the kit's
 * server host) with the login headers into dir/fileName, reporting each new percent, and can be
 * cancelled, which deletes the partial file.
 */
public class DownloadTask implements Runnable {

    /**
     * Receives the task's steps on the download thread.
     */
    interface Steps {
        void onStart(DownloadTask task);

        void onProgress(DownloadTask task);

        void onComplete(DownloadTask task);

        void onFailure(DownloadTask task, String error);
    }

    private final String url;
    private final File file;
    private final Steps steps;
    private volatile boolean cancelled;
    private long downloaded;
    private long total;

    DownloadTask(String url, File file, Steps steps) {
        this.url = url;
        this.file = file;
        this.steps = steps;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public long getDownloaded() {
        return downloaded;
    }

    /**
     * The size the server gave, 0 when it gave none.
     */
    public long getTotal() {
        return total;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        steps.onStart(this);
        try {
            download();
            if (cancelled) {
                file.delete();
                steps.onFailure(this, "下载已取消");
            } else {
                steps.onComplete(this);
            }
        } catch (IOException e) {
            Log.e("DownloadTask", "download failed: " + e);
            file.delete();
            steps.onFailure(this, e.getMessage() == null ? "下载失败" : e.getMessage());
        }
    }

    private void download() throws IOException {
        String address = url;
        if (address.startsWith("/")) {
            address = MXKit.getInstance().getKitConfiguration().getServerHost() + address;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        if (conn instanceof HttpsURLConnection) {
            try {
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(null, null, new SecureRandom());
                ((HttpsURLConnection) conn).setSSLSocketFactory(ctx.getSocketFactory());
                ((HttpsURLConnection) conn).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            } catch (Exception e) {
                Log.w("DownloadTask", e);
            }
        }
        MXKitConfiguration config = MXKit.getInstance().getKitConfiguration();
        conn.setConnectTimeout(config.getConntimeout());
        conn.setReadTimeout(config.getSotimeout());
        if (MxImageDownloader.extraHeaders != null) {
            for (Map.Entry<String, String> entry : MxImageDownloader.extraHeaders.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        total = Math.max(conn.getContentLength(), 0);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        InputStream in = conn.getInputStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[config.getBuffsize()];
            int length;
            long lastPercent = -1;
            while (!cancelled && (length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                downloaded += length;
                long percent = total > 0 ? downloaded * 100 / total : downloaded;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    steps.onProgress(this);
                }
            }
        } finally {
            out.close();
            in.close();
            conn.disconnect();
        }
    }
}
