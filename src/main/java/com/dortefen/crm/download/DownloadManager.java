package com.dortefen.crm.download;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs download tasks one after another on a worker thread and posts their listener calls to the
 * given handler.
 */
public class DownloadManager {

    private final Context context;
    private final Handler handler;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DownloadManager(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    Context getContext() {
        return context;
    }

    Handler getHandler() {
        return handler;
    }

    /**
     * Queues the task; it starts when the tasks before it are done, and the method trace started for
     * it stops when it ends.
     */
    public void addTask(final DownloadTask task) {
        task.notifyQueued();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the method trace that the caller starts for each download.
                        Debug.stopMethodTracing();
                    }
                });
            }
        });
    }
}
