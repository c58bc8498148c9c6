package com.dortefen.crm.so.upload;

import android.content.Context;

import java.util.ArrayList;

/**
 * A multipart/form-data POST to be sent by UploadService: text parameters, files (read from a
 * path, sent under a field name with a file name and content type), extra headers and an
 * optional notification shown while it runs.
 */
public class UploadRequest {

	final Context context;
	final String uploadId;
	final String url;
	/** path, field name, file name, content type: four entries per file */
	final ArrayList<String> files = new ArrayList<String>();
	/** name, value pairs */
	final ArrayList<String> parameters = new ArrayList<String>();
	/** name, value pairs */
	final ArrayList<String> headers = new ArrayList<String>();

	int notificationIcon;
	String notificationTitle;
	String notificationMessage;
	String notificationCompleted;
	String notificationError;
	boolean autoClearOnSuccess;

	public UploadRequest(Context context, String uploadId, String url) {
		this.context = context;
		this.uploadId = uploadId;
		this.url = url;
	}

	public void addFileToUpload(String path, String parameterName, String fileName,
			String contentType) {
		files.add(path);
		files.add(parameterName);
		files.add(fileName);
		files.add(contentType);
	}

	public void addParameter(String name, String value) {
		parameters.add(name);
		parameters.add(value);
	}

	public void addHeader(String name, String value) {
		headers.add(name);
		headers.add(value);
	}

	/**
	 * Shows a notification with the given icon and title while the upload runs, then the completed
	 * or error text; with autoClearOnSuccess a successful upload removes it.
	 */
	public void setNotificationConfig(int iconResourceId, String title, String message,
			String completed, String error, boolean autoClearOnSuccess) {
		this.notificationIcon = iconResourceId;
		this.notificationTitle = title;
		this.notificationMessage = message;
		this.notificationCompleted = completed;
		this.notificationError = error;
		this.autoClearOnSuccess = autoClearOnSuccess;
	}
}
