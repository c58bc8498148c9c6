/*
 * Dialog button listener that sets the activity's rebindFlag, logs the URL, starts downloading it
 * and shows download progress, whichever button was pressed.
 */
package com.dortefen.crm.mx;

import android.content.DialogInterface;

import com.dortefen.crm.util.AppLogger;

class UrlConfirmAndSetListener implements DialogInterface.OnClickListener {
	private final String url;

	final ClientTabActivity activity;

	UrlConfirmAndSetListener(ClientTabActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// rebindFlag is set before startDownload, so the flag is already true when the download
		// begins.
		activity.rebindFlag = true;
		AppLogger.logDebugTag("url", url);
		activity.startDownload(url);

		activity.showDownloadProgress();

	}
}
