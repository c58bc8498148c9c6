/*
 * Download button handler for ContactsConfigActivity. It builds a file from the activity's update
 * info, asks the activity for that file's status, and then either starts the contacts data
 * download or cancels the one in progress.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

import com.welbefen.kit.FileDownloadManager;
import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.util.FileStatus;

class ContactsConfigDownloadListener implements View.OnClickListener {
    final ContactsConfigActivity activity;

    ContactsConfigDownloadListener(ContactsConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FilePO file = new FilePO();
        file.setName(activity.dbFileName);
        file.setDownload_url(activity.updateInfo.getFile_url());
        FileStatus status = activity.getFileStatus(file, activity.updateInfo);
        // Only the not-downloaded and downloading states act. Any other status makes the click do
        // nothing.
        if (status == FileStatus.UNDOWNLOAD) {
            activity.checkNetworkAndDownload();
        } else if (status == FileStatus.DOWNLOADING) {
            if (activity.updateInfo != null) {
                // The download is cancelled by the update's file URL, and the button label is
                // reset to the download text.
                FileDownloadManager.getInstance(activity).cancelDownload(activity.updateInfo.getFile_url());
            }
            activity.downloadButton.setText("下载");
        }
    }
}
