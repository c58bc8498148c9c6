/*
 * Opens a draft attachment in the file preview screen, passing its path, a cancelable flag and its
 * position in the attachment list.
 */
package com.welbefen.kit.internal.mail;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.im.ConversationMessageRecordPreviewActivity;
import com.welbefen.kit.internal.mail.entity.MailAttachment;

class FileAttachmentClickListener implements View.OnClickListener {
    final MailDraftActivity activity;
    final MailAttachment attachment;

    FileAttachmentClickListener(MailDraftActivity activity, MailAttachment attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, ConversationMessageRecordPreviewActivity.class);
        intent.putExtra("previewFilePath", this.attachment.getFile_path());
        intent.putExtra("INTENT_KEY_CANCELABLE", true);
        // indexOf compares with equals and gives -1 when the attachment is no longer in the list.
        intent.putExtra("INTENT_KEY_FILE_INDEX", this.activity.attachments.indexOf(this.attachment));
        // Request code 12 marks the result as coming from this preview.
        this.activity.startActivityForResult(intent, 12);
    }
}
