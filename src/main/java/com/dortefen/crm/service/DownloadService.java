/*
 * Bound service that downloads an APK from the URL in the binding intent and offers it for
 * install. onBind stores the url extra. DownloadBinder resets progress and shows an ongoing
 * notification, then a worker thread runs DownloadTask, which writes the file and posts progress
 * to DownloadHandler. The handler updates the notification and, on completion, calls installApk.
 * Fields are package-visible because the binder, task and handler all read and write them
 * directly.
 */
package com.dortefen.crm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;

import java.io.File;

public class DownloadService extends Service {
	Context context = this;

	MisApplication app;

	int progress;

	boolean stopFlag;

	Notification notification;

	NotificationManager notificationManager;

	private DownloadBinder binder;

	String url;

	ProgressListener progressListener;

	boolean completed = false;

	Thread downloadThread;

	Handler handler = new DownloadHandler(this);

	/**
	 * Last percentage sent to the handler; DownloadTask posts only when progress rises at least
	 * one point past it.
	 */
	int lastProgress = 0;

	private Runnable downloadTask = new DownloadTask(this);

	@Override
	public IBinder onBind(Intent intent) {
		// url must be set here before startDownload runs, because DownloadTask reads it when its
		// thread starts.
		url = intent.getStringExtra("url");
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder(this);

		notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
		app = (MisApplication) getApplication();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		app.setDownloading(false);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	final void startDownload() {
		stopFlag = false;
		startDownloadThread();
	}

	final void showNotification() {
		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.wuba_logo_small, "开始下载",
				when);
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		final RemoteViews contentView = new RemoteViews(this.getPackageName(),
				R.layout.download_notification_layout);
		contentView.setTextViewText(R.id.name, "58美事 正在下载...");
		notification.contentView = contentView;
		notificationManager.notify(0, notification);
	}

	private void startDownloadThread() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	final void installApk() {
		// This is the path DownloadTask writes to, and nothing is launched if the file is absent.
		File f = new File("/sdcard/58mis/58mis.apk");
		if (f.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + f.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}
}
