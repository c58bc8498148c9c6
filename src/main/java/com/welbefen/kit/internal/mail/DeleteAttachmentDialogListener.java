/*
 * Confirm action for deleting one draft attachment: it removes the attachment's view from the
 * strip and its entry from the attachment list, then refreshes the count and the strip's
 * visibility.
 */
package com.welbefen.kit.internal.mail;

import android.content.DialogInterface;
import android.view.View;

class DeleteAttachmentDialogListener implements DialogInterface.OnClickListener {
    final AttachmentLongClickListener parent;
    final View view;

    DeleteAttachmentDialogListener(AttachmentLongClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index which is not checked.
        this.parent.activity.attachmentFileLayout.removeView(this.view);
        this.parent.activity.attachments.remove(this.parent.attachment);
        this.parent.activity.updateAttachmentCount();
        this.parent.activity.updateAttachmentVisibility();
    }
}
