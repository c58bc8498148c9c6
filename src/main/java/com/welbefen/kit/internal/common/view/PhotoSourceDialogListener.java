/*
 * Handles the photo source chooser through the owning listener's bar: item 0 opens the camera, and
 * any other index opens the gallery.
 */
package com.welbefen.kit.internal.common.view;

import android.content.DialogInterface;

/**
 * 照片来源对话框监听器
 */
class PhotoSourceDialogListener implements DialogInterface.OnClickListener {

    final BottomBarClickListener owner; // 底部栏点击监听器引用

    PhotoSourceDialogListener(BottomBarClickListener owner) {

        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            owner.bar.openCamera();
        } else {
            owner.bar.openGallery();
        }
    }
}
