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

                // msg.obj must be a String holding a decimal index into fileList; unlike the
                // long-press path, no header offset is applied here.
                int position = Integer.parseInt((String) msg.obj);
                final FilePO filePo = (FilePO) activity.fileList.get(position);
                activity.confirmMenu = new ConfirmPopMenu(activity);
                activity.confirmMenu.setTitle(R.string.mx_tab_more_delete_file);
                // Confirming this menu deletes the file on the server instead of locally.
                activity.confirmMenu.setListener(new DownloadedFileDeleteServerCallback(DownloadedFileDeleteHandler.this, filePo));
                if (!activity.confirmMenu.isShowing()) {
                    activity.confirmMenu.showAtLocation(activity.listView, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }
}
