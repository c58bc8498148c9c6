/*
 * Confirm-menu callback that removes one downloaded file locally. It deletes the DAO record, the
 * file under the download root and the entry in localFiles, then redraws the list.
 */
package com.welbefen.kit.internal.common;

import com.welbefen.kit.ConfirmPopMenu;
import com.welbefen.kit.FileUtils;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.internal.common.bean.FilePO;

import java.io.File;

class DownloadedFileDeleteCallback implements ConfirmPopMenu.ConfirmListener {
    final DownloadedFileItemLongClickListener listener;
    final FilePO filePo;

    DownloadedFileDeleteCallback(DownloadedFileItemLongClickListener listener, FilePO filePo) {
        this.listener = listener;
        this.filePo = filePo;
    }
    @Override
    public void updateDataAfterChange() {
        listener.activity.fileDao.deleteFile(filePo);
        // The path is the download root string joined directly to the file name, so the root must
        // end with a separator to point inside it.
        FileUtils.deleteFile(new File(MXKit.getInstance().getKitConfiguration().getDownloadFileRoot() + filePo.getName()));
        listener.activity.localFiles.remove(filePo);
        listener.activity.localAdapter.notifyDataSetChanged();
        listener.activity.refreshListView();
    }
}
