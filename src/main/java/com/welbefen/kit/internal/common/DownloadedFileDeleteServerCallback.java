/*
 * Confirm callback that asks the activity's fileManager to delete the file on the server by its
 * id. FileDeleteRequestCallback then drops the file from the list when the request succeeds.
 */
package com.welbefen.kit.internal.common;

import com.welbefen.kit.ConfirmPopMenu;
import com.welbefen.kit.internal.common.bean.FilePO;

class DownloadedFileDeleteServerCallback implements ConfirmPopMenu.ConfirmListener {
    final DownloadedFileDeleteHandler handler;
    final FilePO filePo;

    DownloadedFileDeleteServerCallback(DownloadedFileDeleteHandler handler, FilePO filePo) {
        this.handler = handler;
        this.filePo = filePo;
    }

    @Override
    public void updateDataAfterChange() {
        handler.activity.fileManager.deleteUploadFile(filePo.getId(), new FileDeleteRequestCallback(DownloadedFileDeleteServerCallback.this, handler.activity));
    }
}
