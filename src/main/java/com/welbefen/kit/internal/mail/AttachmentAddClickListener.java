/*
 * Handles the add-attachment button on the draft screen: once attachmentCount reaches six it only
 * shows a toast, otherwise it builds a new MailDraftMenu and shows it anchored to the bottom of
 * the draft layout.
 */
package com.welbefen.kit.internal.mail;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MailDraftMenu;
import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;

class AttachmentAddClickListener implements View.OnClickListener {
    final MailDraftActivity activity;

    AttachmentAddClickListener(MailDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A count of 6 or more blocks the menu, while a count of 5 still lets it open.
        if (this.activity.attachmentCount >= 6) {
            MxKitUtils.showToastText(this.activity, "最多允许上传6个附件", Toast.LENGTH_SHORT);
            return;
        }
        this.activity.loadingDialog = new MailDraftMenu(this.activity, this.activity.mailLoader);
        if (!this.activity.loadingDialog.isShowing()) {
            // The menu slides up from the screen bottom.
            this.activity.loadingDialog.showAtLocation((View) this.activity.findViewById(R.id.draft_mail_layout), Gravity.BOTTOM, 0, 0);
        }
    }
}
