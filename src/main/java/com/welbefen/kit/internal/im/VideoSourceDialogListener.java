/*
 * Handles the video source dialog. Item 0 starts ConversationMessageCameraActivity for a result
 * with request code 4. Any other item opens a chooser for video content with request code 5. The
 * chat activity's result handling tells them apart by these codes.
 */
package com.welbefen.kit.internal.im;

import android.content.DialogInterface;
import android.content.Intent;

class VideoSourceDialogListener implements DialogInterface.OnClickListener {
    final ConversationMessageHandler handler;

    VideoSourceDialogListener(ConversationMessageHandler conversationMessageHandler) {
        this.handler = conversationMessageHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            this.handler.activity.startActivityForResult(new Intent(this.handler.activity, ConversationMessageCameraActivity.class), 4);
            return;
        }
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("video/*");
        this.handler.activity.startActivityForResult(Intent.createChooser(intent, null), 5);
    }
}
