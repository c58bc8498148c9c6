/*
 * Handles the image source dialog: item 0 calls takePhoto on the chat activity, and any other
 * index calls pickImages, so the dialog's item order must match.
 */
package com.welbefen.kit.internal.im;

import android.content.DialogInterface;

class ImageSourceDialogListener implements DialogInterface.OnClickListener {
    final ConversationMessageHandler handler;

    ImageSourceDialogListener(ConversationMessageHandler conversationMessageHandler) {
        this.handler = conversationMessageHandler;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            this.handler.activity.takePhoto();
        } else {
            this.handler.activity.pickImages();
        }
    }
}
