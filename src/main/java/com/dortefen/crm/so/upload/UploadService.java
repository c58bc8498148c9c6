package com.dortefen.crm.so.upload;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Sends UploadRequests one after another in the background as multipart/form-data POSTs and
 * broadcasts each outcome under getActionBroadcast(): "status" (STATUS_COMPLETED or STATUS_ERROR),
 * "id", and either "serverResponseCode" and "serverResponseMessage" or "errorMessage" and
 * "errorException".
 */
public class UploadService extends IntentService {

	public static final String STATUS_COMPLETED = "completed";
	public static final String STATUS_ERROR = "error";

	private static final String ACTION_UPLOAD = "com.dortefen.crm.so.upload.action.upload";
	private static final String ACTION_BROADCAST = "com.dortefen.crm.so.upload.broadcast.status";
	private static final String CHANNEL_ID = "upload";
	private static final String LINE_END = "\r\n";

	public UploadService() {
		super("UploadService");
	}

	public static String getActionBroadcast() {
		return ACTION_BROADCAST;
	}

	/**
	 * Queues the request. Throws when the URL is not http(s) or a file to send is missing.
	 */
	public static void startUpload(UploadRequest request) throws MalformedURLException {
		if (request.url == null
				|| !(request.url.startsWith("http://") || request.url.startsWith("https://"))) {
			throw new MalformedURLException("not an http(s) url: " + request.url);
		}
		new URL(request.url);
		for (int i = 0; i < request.files.size(); i += 4) {
			if (!new File(request.files.get(i)).isFile()) {
				throw new IllegalArgumentException("no such file: " + request.files.get(i));
			}
		}
		Intent intent = new Intent(request.context, UploadService.class);
		intent.setAction(ACTION_UPLOAD);
		intent.putExtra("id", request.uploadId);
		intent.putExtra("url", request.url);
		intent.putStringArrayListExtra("files", request.files);
		intent.putStringArrayListExtra("parameters", request.parameters);
		intent.putStringArrayListExtra("headers", request.headers);
		intent.putExtra("notificationIcon", request.notificationIcon);
		intent.putExtra("notificationTitle", request.notificationTitle);
		intent.putExtra("notificationMessage", request.notificationMessage);
		intent.putExtra("notificationCompleted", request.notificationCompleted);
		intent.putExtra("notificationError", request.notificationError);
		intent.putExtra("autoClearOnSuccess", request.autoClearOnSuccess);
		request.context.startService(intent);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null || !ACTION_UPLOAD.equals(intent.getAction())) {
			return;
		}
		String id = intent.getStringExtra("id");
		String title = intent.getStringExtra("notificationTitle");
		int notificationId = id == null ? 0 : id.hashCode();
		if (title != null) {
			notify(notificationId, intent, intent.getStringExtra("notificationMessage"), true);
		}
		Intent result = new Intent(ACTION_BROADCAST);
		result.putExtra("id", id);
		try {
			HttpURLConnection connection = send(intent);
			int code = connection.getResponseCode();
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String body = in == null ? "" : readAll(in);
			connection.disconnect();
			result.putExtra("status", STATUS_COMPLETED);
			result.putExtra("serverResponseCode", code);
			result.putExtra("serverResponseMessage", body);
			if (title != null) {
				if (intent.getBooleanExtra("autoClearOnSuccess", false) && code < 300) {
					notificationManager().cancel(notificationId);
				} else {
					notify(notificationId, intent, intent.getStringExtra(
							code < 300 ? "notificationCompleted" : "notificationError"), false);
				}
			}
		} catch (IOException e) {
			result.putExtra("status", STATUS_ERROR);
			result.putExtra("errorMessage", e.getMessage());
			result.putExtra("errorException", e);
			if (title != null) {
				notify(notificationId, intent, intent.getStringExtra("notificationError"), false);
			}
		}
		result.setPackage(getPackageName());
		sendBroadcast(result);
	}

	private HttpURLConnection send(Intent intent) throws IOException {
		String boundary = "-------" + System.currentTimeMillis();
		HttpURLConnection connection = (HttpURLConnection) new URL(intent.getStringExtra("url"))
				.openConnection();
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestMethod("POST");
		connection.setChunkedStreamingMode(0);
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		ArrayList<String> headers = intent.getStringArrayListExtra("headers");
		for (int i = 0; i + 1 < headers.size(); i += 2) {
			connection.setRequestProperty(headers.get(i), headers.get(i + 1));
		}
		OutputStream out = connection.getOutputStream();
		ArrayList<String> parameters = intent.getStringArrayListExtra("parameters");
		for (int i = 0; i + 1 < parameters.size(); i += 2) {
			String value = parameters.get(i + 1) == null ? "" : parameters.get(i + 1);
			write(out, "--" + boundary + LINE_END
					+ "Content-Disposition: form-data; name=\"" + parameters.get(i) + "\""
					+ LINE_END + LINE_END + value + LINE_END);
		}
		ArrayList<String> files = intent.getStringArrayListExtra("files");
		for (int i = 0; i + 3 < files.size(); i += 4) {
			write(out, "--" + boundary + LINE_END
					+ "Content-Disposition: form-data; name=\"" + files.get(i + 1)
					+ "\"; filename=\"" + files.get(i + 2) + "\"" + LINE_END
					+ "Content-Type: " + files.get(i + 3) + LINE_END + LINE_END);
			InputStream in = new FileInputStream(files.get(i));
			try {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			write(out, LINE_END);
		}
		write(out, "--" + boundary + "--" + LINE_END);
		out.flush();
		out.close();
		return connection;
	}

	private static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes("UTF-8"));
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return bytes.toString("UTF-8");
	}

	private NotificationManager notificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@SuppressWarnings("deprecation")
	private void notify(int notificationId, Intent intent, String text, boolean ongoing) {
		NotificationManager manager = notificationManager();
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					intent.getStringExtra("notificationTitle"), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(intent.getIntExtra("notificationIcon", android.R.drawable.stat_sys_upload))
				.setContentTitle(intent.getStringExtra("notificationTitle"))
				.setContentText(text)
				.setOngoing(ongoing)
				.setAutoCancel(!ongoing);
		manager.notify(notificationId, builder.build());
	}
}
