/*
 * Item click handler that opens the tapped downloaded file. It builds the path from the kit's
 * download root plus the file name and passes it, with the file's catalog and content type, to
 * FileOpener.openByMimeType.
 */
package com.welbefen.kit.internal.common;

import android.view.View;
import android.widget.AdapterView;

import com.welbefen.kit.FileOpener;
import com.welbefen.kit.MXKit;
import com.welbefen.kit.internal.common.bean.FilePO;

class DownloadedFileItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadedFileActivity activity;

    DownloadedFileItemClickListener(DownloadedFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position counts header rows, so header views are subtracted to get the localFiles
        // index.
        int index = position - activity.listView.getHeaderViewsCount();
        FilePO filePo = activity.localFiles.get(index);
        String attName = filePo.getName();
        // The activity is both the opener's context and the last argument to openByMimeType.
        FileOpener openFileIntent = new FileOpener(activity);
        openFileIntent.openByMimeType(MXKit.getInstance().getKitConfiguration().getDownloadFileRoot() + attName, filePo.getCatalog(), filePo.getContent_type(), activity);
    }
}
