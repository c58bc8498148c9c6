/*
 * Downloads a file from the service's URL to a fixed external-storage path and reports progress
 * through the service's handler and listener. Progress, lastProgress and stopFlag live on the
 * shared DownloadService. The loop ends at end of stream or when stopFlag is set. Handler codes
 * are 1 for progress (percent in arg1), 0 for completion and 2 for a URL or I/O failure.
 */
package com.dortefen.crm.service;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
	final DownloadService service;

	DownloadTask(DownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			URL urlobj = new URL(service.url);
			HttpURLConnection conn = (HttpURLConnection) urlobj
					.openConnection();
			conn.connect();
			int length = conn.getContentLength();

			InputStream in = conn.getInputStream();
			String dir = "/sdcard/58mis/";
			File apkdir = new File(dir);
			if (!apkdir.exists()) {
				apkdir.mkdirs();
			}
			File file = new File(dir + "58mis.apk");
			FileOutputStream out = new FileOutputStream(file);
			int len;
			byte[] buffer = new byte[1024];
			int downloaded = 0;

			// 通知相关
			Message msg;
			do {
				len = in.read(buffer);
				downloaded += len;
				// Example: 51200 of 204800 bytes gives 25. A message goes out only when the
				// percent rises at least one above lastProgress, so each whole percent is reported
				// once rather than once per 1 KB read.
				service.progress = (int) (((float) downloaded / length) * 100);

				msg = service.handler.obtainMessage();
				msg.what = 1;
				msg.arg1 = service.progress;

				if (service.progress >= service.lastProgress + 1) {
					service.handler.sendMessage(msg);
					service.lastProgress = service.progress;
					if (service.progressListener != null) {
						service.progressListener.onProgress(service.progress);
					}
				}

				if (len <= 0) {
					service.handler.sendEmptyMessage(0);
					service.stopFlag = true;
					break;
				}
				out.write(buffer, 0, len);
			} while (!service.stopFlag);
			out.close();
			in.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
			service.handler.sendEmptyMessage(2);
		} catch (IOException e) {
			e.printStackTrace();
			service.handler.sendEmptyMessage(2);
		}
	}
}
