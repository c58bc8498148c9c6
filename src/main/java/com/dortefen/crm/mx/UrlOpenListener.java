/*
 * Dialog button listener that logs its URL, asks the activity to download it and then shows
 * download progress, for any button index. Like UrlConfirmListener, it leaves rebindFlag
 * untouched.
 */
package com.dortefen.crm.mx;

import android.content.DialogInterface;

import com.dortefen.crm.util.AppLogger;

class UrlOpenListener implements DialogInterface.OnClickListener {
	private final String url;
	final ClientTabActivity activity;

	UrlOpenListener(ClientTabActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppLogger.logDebugTag("url", url);
		activity.startDownload(url);
		activity.showDownloadProgress();
	}
}
