package com.dortefen.crm.download;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

/**
 * Fetches one URL into a directory, under the last segment of the URL's path. The file is written
 * under a ".tmp" name and renamed when complete; a file already there is not fetched again. The
 * fetch starts once the listener has heard preDownload.
 */
public class DownloadTask {

    private static final long UPDATE_INTERVAL_MS = 200;

    private final DownloadManager manager;
    private final URL url;
    private final File file;
    private final DownloadTaskListener listener;
    private volatile long progress;
    private volatile boolean cancelled;

    public DownloadTask(Context context, DownloadManager manager, String url, String saveDir,
                        DownloadTaskListener listener) throws MalformedURLException {
        this.manager = manager;
        this.url = new URL(url);
        String name = Uri.parse(url).getLastPathSegment();
        this.file = new File(saveDir, name == null || name.length() == 0 ? "download" : name);
        this.listener = listener;
    }

    public String getFilePath() {
        return file.getAbsolutePath();
    }

    /**
     * The bytes written so far.
     */
    public long getProgress() {
        return progress;
    }

    /**
     * Stops the download; the part written so far is deleted and no further call is made.
     */
    public void cancel() {
        cancelled = true;
    }

    void notifyQueued() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.queuedTask(DownloadTask.this);
            }
        });
    }

    private void post(Runnable r) {
        if (listener != null) {
            manager.getHandler().post(r);
        }
    }

    void run() {
        final CountDownLatch heard = new CountDownLatch(listener == null ? 0 : 1);
        post(new Runnable() {
            @Override
            public void run() {
                listener.preDownload(DownloadTask.this);
                heard.countDown();
            }
        });
        try {
            heard.await();
            if (file.exists()) {
                throw new FileAlreadyExistException("already downloaded: " + file);
            }
            download();
            if (!cancelled) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.finishDownload(DownloadTask.this);
                    }
                });
            }
        } catch (final Exception e) {
            if (!cancelled) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.errorDownload(DownloadTask.this, e);
                    }
                });
            }
        }
    }

    private void download() throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        InputStream in = null;
        OutputStream out = null;
        try {
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            in = conn.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            long lastUpdate = 0;
            int n;
            while (!cancelled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress += n;
                long now = System.currentTimeMillis();
                if (now - lastUpdate >= UPDATE_INTERVAL_MS) {
                    lastUpdate = now;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.updateProcess(DownloadTask.this);
                        }
                    });
                }
            }
        } finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        }
        if (cancelled) {
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("cannot rename " + tmp);
        }
    }
}
