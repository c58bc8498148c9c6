package com.welbefen.kit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.welbefen.kit.internal.common.GalleryGroupActivity;

import java.io.File;

/**
 * The image source dialog: item 0 takes a photo (result code 2, the file's path saved as the
 * conversation picture path), any other item picks from the gallery (result code 3).
 */
class ImageSourceClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    ImageSourceClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            File pic = new File(CachePaths.getImageCacheDir(), System.currentTimeMillis() + ".jpg");
            MxKitUtils.saveConversationPicPath(context, pic.getAbsolutePath());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pic));
            ((Activity) context).startActivityForResult(intent, 2);
        } else {
            ((Activity) context).startActivityForResult(new Intent(context, GalleryGroupActivity.class), 3);
        }
    }
}
