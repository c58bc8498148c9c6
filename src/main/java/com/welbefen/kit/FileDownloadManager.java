package com.welbefen.kit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.util.FileStatus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the kit's file downloads, a few at a time, one per url. A FilePO download reports to the
 * file's DownloadListener3 on the main thread and, when kept, goes into the downloaded-files table
 * that tells a file's status; a url download reports to a DownloadListener2.
 */
public class FileDownloadManager {

    private static FileDownloadManager instance;

    private final Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private final Map<String, DownloadTask> running = new HashMap<String, DownloadTask>();

    private FileDownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized FileDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloadManager(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    /**
     * DOWNLOADING while its url is being fetched, DOWNLOADED once the url is in the
     * downloaded-files table, else UNDOWNLOAD.
     */
    public FileStatus getFileStatus(FilePO file) {
        synchronized (running) {
            if (file.getDownload_url() != null && running.containsKey(file.getDownload_url())) {
                return FileStatus.DOWNLOADING;
            }
        }
        if (file.getDownload_url() != null && new FileDao(context).existsByDownloadUrl(file)) {
            return FileStatus.DOWNLOADED;
        }
        return FileStatus.UNDOWNLOAD;
    }

    public FileStatus getStatus(FilePO file) {
        return getFileStatus(file);
    }

    public FileStatus getDownloadStatus(FilePO file) {
        return getFileStatus(file);
    }

    /**
     * The name under which the current user's download of the url was kept, or null.
     */
    public String getFileNameByUrl(String url) {
        UserAccount account = UserCache.getInstance().getUserAccount();
        if (url == null || account == null || account.getCurrentIdentity() == null) {
            return null;
        }
        for (FilePO file : new FileDao(context).findByExt(account.getCurrentIdentity().getId())) {
            if (url.equals(file.getDownload_url())) {
                return file.getName();
            }
        }
        return null;
    }

    public void download(FilePO file, String dir) {
        download(file, dir, true, true);
    }

    /**
     * Downloads go off the main thread either way; this is the same as download.
     */
    public void downloadInBackground(FilePO file, String dir) {
        download(file, dir, true, true);
    }

    /**
     * @param replace an existing file of the name is fetched again; without it, the existing file
     *                counts as the download
     * @param keep    the finished file goes into the downloaded-files table
     */
    public void download(final FilePO file, String dir, boolean replace, final boolean keep) {
        if (file.getDownload_url() == null) {
            return;
        }
        String name = file.getName();
        if (name == null || "".equals(name)) {
            String url = file.getDownload_url();
            name = url.substring(url.lastIndexOf('/') + 1);
            file.setName(name);
        }
        File target = new File(dir, name);
        if (!replace && target.exists()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (file.getListener() != null) {
                        file.getListener().onComplete();
                    }
                }
            });
            return;
        }
        start(file.getDownload_url(), target, new DownloadTask.Steps() {
            @Override
            public void onStart(DownloadTask task) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (file.getListener() != null) {
                            file.getListener().start();
                        }
                    }
                });
            }

            @Override
            public void onProgress(final DownloadTask task) {
                final long downloaded = task.getDownloaded();
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (file.getListener() != null) {
                            file.getListener().onProgress(downloaded, task.getTotal());
                        }
                    }
                });
            }

            @Override
            public void onComplete(DownloadTask task) {
                if (keep) {
                    file.setDownload_at(System.currentTimeMillis());
                    FileDao dao = new FileDao(context);
                    if (!dao.existsByDownloadUrl(file)) {
                        ArrayList<FilePO> files = new ArrayList<FilePO>();
                        files.add(file);
                        dao.saveAll(files);
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (file.getListener() != null) {
                            file.getListener().onComplete();
                        }
                    }
                });
            }

            @Override
            public void onFailure(DownloadTask task, final String error) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (file.getListener() != null) {
                            file.getListener().onError(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the url into dir + fileName, telling the listener on the main thread.
     */
    public void download(String url, String fileName, String dir, final DownloadListener2 listener) {
        start(url, new File(dir, fileName), new DownloadTask.Steps() {
            @Override
            public void onStart(final DownloadTask task) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(task);
                    }
                });
            }

            @Override
            public void onProgress(final DownloadTask task) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(task);
                    }
                });
            }

            @Override
            public void onComplete(final DownloadTask task) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(task);
                    }
                });
            }

            @Override
            public void onFailure(final DownloadTask task, final String error) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (task.isCancelled()) {
                            listener.onCancel(task);
                        } else {
                            listener.onError(task, new IOException(error));
                        }
                    }
                });
            }
        });
    }

    public void downloadFile(String url, String fileName, String dir, DownloadListener2 listener) {
        download(url, fileName, dir, listener);
    }

    /**
     * Keeps the task as its url's running download, so cancelDownload reaches it.
     */
    public void addTask(DownloadTask task) {
        synchronized (running) {
            running.put(task.getUrl(), task);
        }
    }

    /**
     * Forgets the task once it ended.
     */
    public void removeTask(DownloadTask task) {
        synchronized (running) {
            if (running.get(task.getUrl()) == task) {
                running.remove(task.getUrl());
            }
        }
    }

    /**
     * Stops the url's download, if one runs; its file is deleted and its listener told of a
     * failure.
     */
    public void cancelDownload(String url) {
        synchronized (running) {
            DownloadTask task = running.get(url);
            if (task != null) {
                task.cancel();
            }
        }
    }

    /**
     * A url that is already being fetched is not fetched a second time.
     */
    private void start(final String url, File target, final DownloadTask.Steps steps) {
        synchronized (running) {
            if (url == null || running.containsKey(url)) {
                return;
            }
            final DownloadTask task = new DownloadTask(url, target, new DownloadTask.Steps() {
                @Override
                public void onStart(DownloadTask t) {
                    steps.onStart(t);
                }

                @Override
                public void onProgress(DownloadTask t) {
                    steps.onProgress(t);
                }

                @Override
                public void onComplete(DownloadTask t) {
                    finish(url);
                    steps.onComplete(t);
                }

                @Override
                public void onFailure(DownloadTask t, String error) {
                    finish(url);
                    steps.onFailure(t, error);
                }
            });
            running.put(url, task);
            executor.execute(task);
        }
    }

    private void finish(String url) {
        synchronized (running) {
            running.remove(url);
        }
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
