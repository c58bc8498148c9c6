package com.welbefen.kit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Asks what to upload and starts its capture for the activity's result: a photo into tempFile
 * (result code 2), a video (4) or a sound recording (6), the last two coming back as a content Uri.
 */
public class UploadTypeDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;

    /**
     * The file the camera writes the photo into.
     */
    public File tempFile;

    public UploadTypeDialog(Context context, int theme) {
        super(context, theme);
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mx_select_uploadfile_type_dialog);
        findViewById(R.id.camera).setOnClickListener(this);
        findViewById(R.id.video).setOnClickListener(this);
        findViewById(R.id.audio).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera) {
            tempFile = new File(CachePaths.getImageCacheDir(), System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            activity.startActivityForResult(intent, 2);
        } else if (id == R.id.video) {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 4);
        } else if (id == R.id.audio) {
            activity.startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), 6);
        }
        dismiss();
    }
}
