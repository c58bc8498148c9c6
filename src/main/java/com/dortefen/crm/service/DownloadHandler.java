/*
 * Main-thread handler that turns download messages into UI state. A message with what 0 marks
 * completion and launches the installer. What 1 carries a percentage in arg1 and updates or
 * finishes the notification. What 2 clears the downloading flag and removes the notification.
 * Every notification uses id 0, so each update replaces the one before it.
 */
package com.dortefen.crm.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.dortefen.crm.R;
import com.dortefen.crm.mx.ClientTabActivity;

class DownloadHandler extends Handler {
	final DownloadService service;

	DownloadHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// 下载完成
			service.app.setDownloading(false);
			service.notificationManager.cancel(0);
			service.installApk();
			break;
		case 1:
			// 显示通知
			int newProgress = msg.arg1;
			service.app.setDownloading(true);
			// Below 100 the custom view is updated in place. For example, arg1 = 42 shows "42%"
			// and a bar at 42 of 100. Reaching 100 switches the notification to a tap-to-open form
			// and stops the service.
			if (newProgress < 100) {
				RemoteViews contentView = service.notification.contentView;
				contentView.setTextViewText(R.id.tv_progress, newProgress + "%");
				contentView.setProgressBar(R.id.progressbar, 100, newProgress,
						false);
			} else {
				// 点击之后取消
				service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				service.notification.contentView = null;
				Intent intent = new Intent(service.context,
						ClientTabActivity.class);
				intent.putExtra("completed", "yes");
				PendingIntent contentIntent = PendingIntent.getActivity(
						service.context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				service.notification.setLatestEventInfo(service.context, "下载完成",
						"文件已下载完毕", contentIntent);
				service.completed = true;
				service.stopSelf();
			}
			service.notificationManager.notify(0, service.notification);
			break;
		case 2:
			service.app.setDownloading(false);
			service.notificationManager.cancel(0);
			break;
		}
	}
}
