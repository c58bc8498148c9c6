/*
 * Toggles the call-reminder checkbox of ContactsConfigActivity on click and saves the new setting
 * under the current account id. Turning it off hides the download area and cancels any running
 * download. Turning it on starts a contacts check.
 */
package com.welbefen.kit.internal.common;

import android.view.View;

import com.welbefen.kit.FileDownloadManager;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.UserCache;

class ContactsConfigToggleListener implements View.OnClickListener {
    final ContactsConfigActivity activity;

    ContactsConfigToggleListener(ContactsConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.remindCheckBox.isChecked()) {
            activity.remindCheckBox.setChecked(false);
            MxKitUtils.saveCallRemindEnable(activity, false,
                    UserCache.getInstance().getUserAccount().getAccount_id());
            activity.downloadContainer.setVisibility(View.GONE);
            // When no update info has been fetched yet, there is no URL to cancel, so this step is
            // skipped.
            if (activity.updateInfo != null) {
                FileDownloadManager.getInstance(activity).cancelDownload(
                        activity.updateInfo.getFile_url());
            }
        } else {
            activity.remindCheckBox.setChecked(true);
            MxKitUtils.saveCallRemindEnable(activity, true,
                    UserCache.getInstance().getUserAccount().getAccount_id());
            // Turning the setting on asks the activity to start its contacts check rather than
            // downloading directly.
            activity.startContactsCheck();
        }
    }
}
