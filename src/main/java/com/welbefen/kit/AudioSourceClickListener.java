package com.welbefen.kit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The audio source dialog: item 0 records with the sound recorder (result code 6), any other item
 * picks audio from the media library (result code 7).
 */
class AudioSourceClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    AudioSourceClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ((Activity) context).startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), 6);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            ((Activity) context).startActivityForResult(intent, 7);
        }
    }
}
