/*
 * Opens the file preview screen for one attachment and waits for a result under request code 12.
 * It passes the file's path, a cancelable flag and the attachment's position.
 */
package com.welbefen.kit.internal.circle;

import android.content.Intent;
import android.view.View;

import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.im.ConversationMessageRecordPreviewActivity;

class FileAttachPreviewClickListener implements View.OnClickListener {

    final NewMessageBottomBarActivity activity;
    final String                      filePath;
    final UploadFile                  file;

    FileAttachPreviewClickListener(NewMessageBottomBarActivity activity, String filePath, UploadFile file) {
        this.activity = activity;
        this.filePath = filePath;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ConversationMessageRecordPreviewActivity.class);
        intent.putExtra("previewFilePath", filePath);
        intent.putExtra("INTENT_KEY_CANCELABLE", true);
        // indexOf compares by equals and yields -1 if the file is no longer in attachments, so in
        // that case the preview receives -1.
        intent.putExtra("INTENT_KEY_FILE_INDEX",
                activity.attachments.indexOf(file));
        activity.startActivityForResult(intent, 12);
    }
}
