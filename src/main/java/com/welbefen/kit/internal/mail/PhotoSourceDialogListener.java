/*
 * Routes the choice from MediaSourceHandler's photo dialog: item 0 calls takePhoto, and any other
 * index calls openGallery.
 */
package com.welbefen.kit.internal.mail;

import android.content.DialogInterface;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    final MediaSourceHandler handler;

    PhotoSourceDialogListener(MediaSourceHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.handler.activity.takePhoto();
        } else {
            this.handler.activity.openGallery();
        }
    }
}
