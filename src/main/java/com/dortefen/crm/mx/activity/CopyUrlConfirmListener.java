/*
 * Dialog button handler that logs its URL under the tag "url", then asks the settings activity to
 * download that URL and show progress.
 */
package com.dortefen.crm.mx.activity;

import android.content.DialogInterface;

import com.dortefen.crm.util.AppLogger;

class CopyUrlConfirmListener implements DialogInterface.OnClickListener {

    final SystemSettingActivity activity;
    private final String url;

    CopyUrlConfirmListener(SystemSettingActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The URL is logged before startDownload runs, so it is recorded even if the download call
        // then throws.
        AppLogger.logDebugTag("url", url);
        activity.startDownload(url);
        activity.showDownloadProgress();
    }

}
