package com.welbefen.kit.internal.mail;

import android.content.DialogInterface;
import android.content.Intent;

import com.welbefen.kit.internal.im.ConversationMessageCameraActivity;

class VideoSourceDialogListener implements DialogInterface.OnClickListener {
    final MediaSourceHandler handler;

    VideoSourceDialogListener(MediaSourceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        if (which == 0) {
            intent = new Intent(this.handler.activity, ConversationMessageCameraActivity.class);
            this.handler.activity.startActivityForResult(intent, 4);
            // The return keeps the picker intent from also being started.
            return;
        }
        intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("video/*");
        this.handler.activity.startActivityForResult(intent, 5);
    }
}
