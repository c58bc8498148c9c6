/*
 * Receives messages keyed by a panel icon's drawable id and shows a source dialog: a photo dialog
 * for the image icon and a video dialog for the video icon; any other id is ignored.
 */
package com.welbefen.kit.internal.mail;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.welbefen.kit.R;

class MediaSourceHandler extends Handler {
    final MailDraftActivity activity;

    MediaSourceHandler(MailDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.drawable.mx_icon_panel_image_normal) {
            // Item order must match the which index checks in the two source dialog listeners.
            new AlertDialog.Builder(this.activity).setTitle("请选择图片来源").setItems(new String[]{"拍照片", "媒体库"}, new PhotoSourceDialogListener(this)).show();
        } else if (msg.what == R.drawable.mx_icon_panel_video_normal) {
            new AlertDialog.Builder(this.activity).setTitle("请选择视频来源").setItems(new String[]{"拍视频", "媒体库"}, new VideoSourceDialogListener(this)).show();
        }
    }
}
