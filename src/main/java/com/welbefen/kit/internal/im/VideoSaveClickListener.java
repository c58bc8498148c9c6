/*
 * Save button handler on the camera screen. When the recorded file exists and is non-empty, it
 * copies the file into the kit's camera root under a time-based name, shows a toast with the saved
 * path and sets recordDone.
 */
package com.welbefen.kit.internal.im;

import android.view.View;
import android.widget.Toast;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.MxKitUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class VideoSaveClickListener implements View.OnClickListener {
    final ConversationMessageCameraActivity activity;

    VideoSaveClickListener(ConversationMessageCameraActivity conversationMessageCameraActivity) {
        this.activity = conversationMessageCameraActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.videoFile.exists() && this.activity.videoFile.length() > 0) {
            // The name is Video_, then the current time as yyyyMMdd_HHmmss, then .mp4, so two
            // saves in the same second get the same name.
            String str = "Video_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4";
            File file = new File(MXKit.getInstance().getKitConfiguration().getCameraroot(), str);
            MxKitUtils.copyFile(this.activity.videoFile, file);
            MxKitUtils.showToastText(this.activity, "文件已保存到" + file.getAbsolutePath(), Toast.LENGTH_SHORT);
            this.activity.recordDone = true;
        }
        // The button is disabled on every click, even when nothing was copied.
        this.activity.saveButton.setEnabled(false);
    }
}
