/*
 * Downloads one file in the background and keeps a status-bar notification up to date.
 * startDownload posts an ongoing notification and runs the AsyncTask, whose doInBackground calls
 * FileDownloader.download. The task is also the downloader's listener, so file info, progress and
 * completion come back through it into the notification and the saved file record. Progress
 * reaches the main thread through publishProgress, completion through a Handler post, and failure
 * through onPostExecute. Every instance uses notification id 998876, so they all share one
 * notification slot.
 */
package com.welbefen.kit;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.core.downloader.DownloadException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadNotifier {
	private class DownloadTask extends AsyncTask<Integer, Long, Integer> implements FileDownloader.DownloadListener2 {
		@Override
		protected Integer doInBackground(Integer... params) {
			return doDownload();
		}

		@Override
		protected void onProgressUpdate(Long... values) {
			updateProgress(values[0], values[1]);
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Success needs nothing here, because onComplete has already switched the notification
			// to its finished state.
			if (result == RESULT_FAILED) {
				showErrorAndCancel(R.string.mx_toast_download_error);
			} else if (result == RESULT_NO_SDCARD) {
				showErrorAndCancel(R.string.mx_toast_sdcard_not_existed);
			}
		}

		@Override
		public void onProgress(long downloadedSize, boolean isCompleted) {
			// The second value is a flag for updateProgress: 1 when the file's length is known, so
			// the progress is a percentage, 0 when it is a byte count.
			if (isCompleted) {
				publishProgress(downloadedSize, 1L);
			} else {
				publishProgress(downloadedSize, 0L);
			}
		}

		@Override
		public void onFileInfo(FilePO fileInfo) {
			// Stored for the notification's file name and for the record saved in onComplete. It
			// must arrive before the first progress update, which reads its name.
			file = fileInfo;
		}

		@Override
		public void onComplete(final File file) {
			// Shown on the main thread, after the progress updates that are already queued there.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					onDownloadComplete(file.getPath());
				}
			});

			/* Record the file size and store the file information. */
			FilePO filePO = DownloadNotifier.this.file;
			// Inside this method, file is the downloaded File parameter; the FilePO field is
			// reached as DownloadNotifier.this.file. Its size is taken from the file on disk, and
			// the record is then saved through FileDao as a one-item list.
			filePO.setSize(file.length());
			FileDao fileDao = new FileDao(mContext);
			ArrayList<FilePO> filePOs = new ArrayList<>();
			filePOs.add(DownloadNotifier.this.file);
			fileDao.saveAll(filePOs);
		}

	}

	private static final int RESULT_SUCCESS = 2;
	private static final int RESULT_FAILED = 3;
	private static final int RESULT_NO_SDCARD = 4;

	final Context mContext;

	private String url = null;
	private String savePath = null;
	FilePO file = null;
	private NotificationManager notificationManager = null;
	private Notification notification = null;

	/**
	 * Built in initDownloader on the download root from MXKit's configuration, with downloadTask
	 * as its listener.
	 */
	private FileDownloader downloader;
	/**
	 * Created once together with the notifier; an AsyncTask can run only once, so startDownload
	 * may be called once per instance.
	 */
	private DownloadTask downloadTask = new DownloadTask();

	public DownloadNotifier(Context context, String url, String savePath) {
		super();
		this.mContext = context;
		this.url = url;
		this.savePath = savePath;
		notificationManager = (NotificationManager) this.mContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		initDownloader();
	}

	private void initDownloader() {
		// The root directory is created if it is missing, before the downloader is built on it.
		File downloadDir = new File(MXKit.getInstance().getKitConfiguration().getDownloadFileRoot());
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		downloader = new FileDownloader(downloadDir, null, downloadTask);
	}

	/**
	 * A DownloadException becomes RESULT_FAILED; any other exception is not caught here.
	 */
	final int doDownload() {
		try {
			downloader.download(url, savePath);
			return RESULT_SUCCESS;
		} catch (DownloadException e) {

		}

		return RESULT_FAILED;
	}

	private void updateProgress(long progress, long beige) {
		this.updateProgressNotification(progress, beige > 0);
		notificationManager.notify(998876, notification);
	}

	/**
	 * Rebuilds the whole RemoteViews on each call and attaches it to the notification created by
	 * startDownload. With the flag set, 37 shows as the progress text plus "37%" and the bar is
	 * set to 37 of 100. Without the flag, the value is a byte count shown through
	 * MxKitUtils.formatFileSize, and the bar is left unset.
	 */
	private void updateProgressNotification(long progress, boolean beige) {
		RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.mx_apk_download_notification);
		rv.setTextViewText(R.id.download_name, file.getName());
		String humanReadable;
		if (beige) {
			humanReadable = mContext.getString(R.string.mx_notification_downloading_progress) + progress + "%";
			rv.setProgressBar(R.id.pb_download, 100, (int) progress, false);
		} else {
			humanReadable = mContext.getString(R.string.mx_notification_downloading_progress) + MxKitUtils.formatFileSize(progress);
		}
		rv.setTextViewText(R.id.tv_process, humanReadable);
		notification.contentView = rv;
	}

	final void showErrorAndCancel(int errorMsgResId) {
		MxKitUtils.showToast(mContext, errorMsgResId, Toast.LENGTH_SHORT);
		if (notificationManager != null)
			notificationManager.cancel(998876);
	}

	/**
	 * Replaces the ongoing notification with one that cancels itself when tapped. The tap opens
	 * the saved file with ACTION_VIEW, using the content type from the file info.
	 */
	final void onDownloadComplete(String savePath) {
		if (notification != null) {
			notificationManager.cancel(998876);// 取消notification
			notification = null;
		}

		notification = new Notification(android.R.drawable.stat_sys_download_done, file.getName()
				+ mContext.getString(R.string.mx_notification_file_download_complete_message), System.currentTimeMillis());

		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent i = new Intent();
		i.setAction(android.content.Intent.ACTION_VIEW);
		i.addCategory(android.content.Intent.CATEGORY_DEFAULT);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + savePath), file.getContent_type());
		PendingIntent contentIntent = null;
		try {
			// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0, so the
			// intent carrying the new file path is the one delivered.
			contentIntent = PendingIntent.getActivity(mContext, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
		} catch (ActivityNotFoundException e) {
			MxKitUtils.showToastText(mContext, "没找到应用打开该类型的文件", Toast.LENGTH_SHORT);
		}
		notification.setLatestEventInfo(mContext, null, null, contentIntent);

		RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.mx_apk_download_notification);
		rv.setInt(R.id.downloading_bar, "setVisibility", View.GONE);// 下载进度布局gone
		rv.setInt(R.id.downloaded_bar, "setVisibility", View.VISIBLE);// 下载完成布局visible
		notification.contentView = rv;

		notificationManager.notify(998876, notification);
	}

	/**
	 * Posts the notification before the task starts, because updateProgress attaches its views to
	 * this notification object.
	 */
	public void startDownload() {
		if (notification != null) {
			notificationManager.cancel(998876);// 取消notification
			notification = null;
		}
		notification = new Notification(android.R.drawable.stat_sys_download, mContext.getString(R.string.mx_notification_downloading_message),
				System.currentTimeMillis());

		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(mContext, null, null, contentIntent);
		notificationManager.notify(998876, notification);
		// A second call on the same instance fails, because an AsyncTask can be executed only
		// once.
		downloadTask.execute();
	}
}
