/*
 * Dialog button handler that passes its stored URL to the settings activity to start a download,
 * then shows the download progress.
 */
package com.dortefen.crm.mx.activity;

import android.content.DialogInterface;

class ConfirmUrlClickListener implements DialogInterface.OnClickListener {

    final SystemSettingActivity activity;
    private final String url;

    ConfirmUrlClickListener(SystemSettingActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The download starts before the progress display appears, and which is ignored, so any
        // button of the dialog triggers it.
        activity.startDownload(url);
        activity.showDownloadProgress();
    }
}
