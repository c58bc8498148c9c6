/*
 * Receives the result of the contacts data update check for ContactsConfigActivity and hides the
 * loading bar either way. A non-null result is stored as the activity's update info. While
 * reminders are enabled, it then refreshes either the download state or the progress display.
 */
package com.welbefen.kit.internal.common;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.ContactsDataUpdateInfo;

class ContactsConfigUpdateCallback extends ToastCallBack {
    final ContactsConfigActivity activity;

    ContactsConfigUpdateCallback(ContactsConfigActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void failure(MXError error) {
        // On failure the stored update info is left unchanged, and the download state is redrawn
        // from it.
        super.failure(error);
        activity.loadingBar.setVisibility(View.GONE);
        activity.refreshDownloadState();
    }

    @Override
    public void success(Object result) {
        activity.loadingBar.setVisibility(View.GONE);
        // A null result keeps any earlier update info.
        if (result != null) {
            activity.updateInfo = (ContactsDataUpdateInfo) result;
            if (activity.remindCheckBox.isChecked()) {
                // A missing URL or a size of 0 means there is nothing to download, so only the
                // state is refreshed.
                if (activity.updateInfo.getFile_url() == null || activity.updateInfo.getFile_size() == 0) {
                    activity.refreshDownloadState();
                } else {
                    activity.updateDownloadProgress();
                }
            }
        }
    }

}
