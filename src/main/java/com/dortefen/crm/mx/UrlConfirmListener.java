/*
 * Dialog button listener that logs its URL, starts the activity's download of it and shows
 * download progress, for any button index. Unlike UrlConfirmAndSetListener, it leaves rebindFlag
 * untouched.
 */
package com.dortefen.crm.mx;

import android.content.DialogInterface;

import com.dortefen.crm.util.AppLogger;

class UrlConfirmListener implements DialogInterface.OnClickListener {
	private final String url;
	final ClientTabActivity activity;

	UrlConfirmListener(ClientTabActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		AppLogger.logDebugTag("url", url);
		activity.startDownload(url);
		activity.showDownloadProgress();
	}
}
