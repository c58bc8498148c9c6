package com.welbefen.kit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.welbefen.kit.internal.im.ConversationMessageCameraActivity;

/**
 * The video source dialog: item 0 records with the kit's camera screen (result code 4), any other
 * item picks a video from the media library (result code 5).
 */
class VideoSourceClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    VideoSourceClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ((Activity) context).startActivityForResult(new Intent(context, ConversationMessageCameraActivity.class), 4);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            ((Activity) context).startActivityForResult(intent, 5);
        }
    }
}
