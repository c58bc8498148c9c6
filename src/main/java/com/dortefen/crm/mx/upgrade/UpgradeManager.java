/*
 * Coordinates an app upgrade from download to install prompt. The constructor chooses a patch URL
 * or a full APK URL and wires a FileDownloader to a DownloadTask; startUpgrade posts an ongoing
 * progress notification and runs the task. The task's callbacks come back here to redraw the
 * notification, show the completion notification and install prompt, or raise an error dialog that
 * can fall back to opening the full URL in a browser. The notification, its manager, the URL and
 * the patch flag are package-visible fields that DownloadTask and the dialog listeners read and
 * change.
 */
package com.dortefen.crm.mx.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.welbefen.kit.MXKit;
import com.special.AndroidSmartUpdates.helper.PatchHelper;
import com.dortefen.crm.MisApplication;
import com.dortefen.crm.R;
import com.dortefen.crm.mx.util.AppUtils;

import java.io.File;

/**
 * 接收版本升级信息，并在需要时进行下载和升级
 *
 */
public class UpgradeManager {

	static final int NOTIFICATION_ID = 998877;

	final Context context;
	AppUpgradeInfo upgradeInfo;

	/** 下载地址 */
	String downloadUrl = null;
	
	/** 是否使用增量升级 */
	boolean usingPatch = false;

	private FileDownloader downloader;
	PatchHelper patchHelper;
	
	// 是否已经显示过错误对话框，如果已显示过，则不再弹出此对话框。
	private boolean dialogShown = false;

	NotificationManager notificationManager = null;
	Notification notification = null;
	private DownloadTask downloadTask;

	public UpgradeManager(Context context, AppUpgradeInfo info) {
		// The task must exist before initDownloader, which hands it to FileDownloader as the
		// listener.
		this.downloadTask = new DownloadTask(this);
		this.context = context;
		this.upgradeInfo = info;

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		initDownloader();
	}

	void showToastRes(int resId) {
		AppUtils.showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}

	/**
	 * 下载完成，通知显示安装提示
	 */
	 void showCompleteNotification(final String filepath) {
		// Shown on the main thread, after the progress updates that are already queued there.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showCompleteNotification(filepath);
				}
			});
			return;
		}
		// The ongoing progress notification is cancelled so that an auto-cancelling one replaces
		// it under the same ID.
		if (notification != null) {
			notificationManager.cancel(NOTIFICATION_ID);
			notification = null;
		}
		notification = new Notification(android.R.drawable.stat_sys_download_done,
				context.getString(R.string.notification_downloading_upgrade_complete), System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		// 通知点击后启动安装
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + filepath), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.setLatestEventInfo(context, null, null, contentIntent);

		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.upgrade_notification);
		views.setInt(R.id.downloading_bar, "setVisibility", View.GONE);
		views.setInt(R.id.downloaded_bar, "setVisibility", View.VISIBLE);
		notification.contentView = views;

		notificationManager.notify(NOTIFICATION_ID, notification);
	}
	
	private void initDownloader() {
		File upgradeDir = new File(MXKit.getInstance().getKitConfiguration().getDownloadApkRoot());
		if (!upgradeDir.exists())
			upgradeDir.mkdirs();

		// usingPatch tells DownloadTask whether the downloaded file goes through patchHelper or is
		// renamed directly.
		if (upgradeInfo.isSmartUpgrade()) {
			downloadUrl = upgradeInfo.getSmart_url();
			usingPatch = true;
			patchHelper = new PatchHelper(context);
		} else {
			downloadUrl = upgradeInfo.getUpgrade_url();
			usingPatch = false;
		}
		// Both modes download to the same fixed name in the APK root; DownloadTask later turns it
		// into the versioned APK file.
		downloader = new FileDownloader(upgradeDir, "patcher.patch", downloadTask);
	}

	/**
	 * 生成下载进度通知视图
	 * @param percent
	 */
	private void buildProgressView(int percent) {
		// With percent 37 the text is the progress string followed by "37%", and the bar shows 37
		// of 100.
		String text = context.getString(R.string.notification_downloading_upgrade_progress) + percent + "%";
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.upgrade_notification);
		views.setTextViewText(R.id.tv_process, text);
		views.setProgressBar(R.id.pb_download, 100, percent, false);
		// notification must already exist, and the caller must call notify for the new view to
		// appear.
		notification.contentView = views;
	}

	/**
	 * 删除参数中的文件
	 * @param filePath
	 */
	void deleteFile(String filePath) {
		File patchFile = new File(filePath);
		patchFile.delete();
	}

	/**
	 * 列出错误提示
	 */
	final void postErrorDialog() {
		// The flag is never reset, so each manager shows the error dialog at most once.
		if (!dialogShown) {
			// This is called from the download thread, so the dialog goes to the UI thread;
			// context must be an Activity for this cast.
			dialogShown = true;
			((Activity) context).runOnUiThread(new ShowErrorDialogTask(this));
		}
	}

	void showToast(String path) {
		if (notificationManager != null) {
			notificationManager.cancel(NOTIFICATION_ID);
		}

		// 提示安装
		AppUtils.installApk(context, path);
	}

	void refreshProgress(int progress) {
		buildProgressView(progress);
		// Runs on the UI thread via onProgressUpdate, and once on the download thread from
		// onFinished with 100.
		notificationManager.notify(NOTIFICATION_ID, notification);
	}
	
	/**
	 * 显示错误对话框
	 */
	final void showErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(String.format(context.getString(R.string.app_upgrade), upgradeInfo.getVersion()));
		builder.setMessage(R.string.notification_downloading_smart_error_message);
		builder.setPositiveButton(R.string.ok, new OpenBrowserListener(this));

		// 非强制升级，提供"取消"选项
		if (!upgradeInfo.isMandatoryUpgrade()) {
			// A mandatory upgrade gets only the OK button, which leads to the browser download.
			builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
		}

		AlertDialog dialog = builder.create();

		// 非强制升级，针对返回操作添加取消事件
		dialog.setCancelable(!upgradeInfo.isMandatoryUpgrade());
		// Mandatory upgrades are also not cancelable, so Back cannot dismiss the dialog.
		dialog.show();
	}

	final int downloadInBackground() {
		try {
			// Every DownloadException, including the missing-storage one, ends as
			// DOWNLOADED_ERROR.
			downloader.download(downloadUrl, null);
			return DownloadTask.DOWNLOADED;
		} catch (DownloadException ex) {
			return DownloadTask.DOWNLOADED_ERROR;
		}
	}

	/**
	 * 启动升级
	 */
	public void startUpgrade() {
		if (notification != null) {
			notificationManager.cancel(NOTIFICATION_ID);
			notification = null;
		}
		notification = new Notification(android.R.drawable.stat_sys_download, 
				context.getString(R.string.notification_downloading_upgrade), System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
		notification.setLatestEventInfo(context, null, null, contentIntent);

		buildProgressView(0);
		notificationManager.notify(NOTIFICATION_ID, notification);

		// AsyncTask.execute works only once per task, and the task is made in the constructor, so
		// a second startUpgrade on one instance throws.
		downloadTask.execute();
	}

}
