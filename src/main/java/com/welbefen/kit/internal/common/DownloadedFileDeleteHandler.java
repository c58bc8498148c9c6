/*
 * Handler that, on message 0, takes a list index from the message and opens a bottom confirm menu
 * for that file. Confirming deletes the file on the server through
 * DownloadedFileDeleteServerCallback; any other message code is ignored.
 */
package com.welbefen.kit.internal.common;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.welbefen.kit.ConfirmPopMenu;
import com.welbefen.kit.R;
import com.welbefen.kit.internal.common.bean.FilePO;

class DownloadedFileDeleteHandler extends Handler {
    final DownloadedFileActivity activity;

    DownloadedFileDeleteHandler(DownloadedFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:

                // msg.obj must be a String holding a decimal index into localFiles; unlike the
                // long-press path, no header offset is applied here.
                int position = Integer.parseInt((String) msg.obj);
                // An index outside localFiles throws, as does a string that parseInt cannot read.
                final FilePO filePo = activity.localFiles.get(position);
                // Each message builds a fresh ConfirmPopMenu and stores it on the activity in
                // place of the previous one.
                activity.popMenu = new ConfirmPopMenu(activity);
                activity.popMenu.setTitle(R.string.mx_tab_more_delete_file);
                activity.popMenu.setListener(new DownloadedFileDeleteServerCallback(DownloadedFileDeleteHandler.this, filePo));
                if (!activity.popMenu.isShowing()) {
                    // The menu is anchored to the list view and shown at the bottom of the screen.
                    activity.popMenu.showAtLocation(activity.listView, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }
}
