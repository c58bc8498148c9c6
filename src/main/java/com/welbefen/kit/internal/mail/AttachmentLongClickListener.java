/*
 * Long-pressing an attachment view asks for confirmation, and on confirm hands that view and its
 * attachment to DeleteAttachmentDialogListener, which removes them.
 */
package com.welbefen.kit.internal.mail;

import android.view.View;

import com.welbefen.kit.MxKitUtils;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.mail.entity.MailAttachment;

public class AttachmentLongClickListener implements View.OnLongClickListener {
    final MailDraftActivity activity;
    MailAttachment attachment;

    public AttachmentLongClickListener(MailDraftActivity activity, MailAttachment attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }

    @Override
    public boolean onLongClick(View view) {
        MxKitUtils.showConfirmDialog(this.activity, this.activity.getString(R.string.mx_system_tip), this.activity.getString(R.string.mx_ask_delete_attachment), new DeleteAttachmentDialogListener(this, view), null, true);
        // Returning false leaves the long press unconsumed, so Android may still deliver a click
        // to the view when the finger lifts.
        return false;
    }
}
