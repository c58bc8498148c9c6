/*
 * Handles a FileListView load-more reply. A null or empty page hides the progress bar, stops both
 * indicators and disables pull-to-load. Any other page has each file tagged with its local
 * download status, is appended to the owner's files, and ends with a redraw and updateView.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;
import android.view.View;

import com.welbefen.kit.FileDownloadManager;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.FilePO;

import java.util.ArrayList;

/**
 * 文件下拉载入更多回调
 *
 */
class FileLoadMoreCallback extends ToastCallBack {
    final FileListView owner;

    @Override
    public void failure(MXError error) {
        // The footer stops and pageIndex steps back, so the next load-more asks for the failed
        // page again.
        super.failure(error);
        owner.listView.stopLoadMore();
        // Guarded so pageIndex never drops below 1.
        if (owner.pageIndex > 1) {
            owner.pageIndex--;
        }
    }

    @Override
    public void success(Object data) {
        ArrayList<FilePO> files = (ArrayList<FilePO>) data;
        if (files == null || files.isEmpty()) {
            owner.progressBar.setVisibility(View.GONE);
            owner.listView.stopRefresh();
            owner.listView.stopLoadMore();
            // With pull-to-load off, onLoadMore cannot fire again until a later updateView finds
            // files and re-enables it.
            owner.listView.setPullLoadEnable(false);
        } else {
            for (FilePO file : files) {
                // The status comes from the download manager, so each row reflects the file's
                // local download state.
                file.setStatus(FileDownloadManager.getInstance(context)
                        .getDownloadStatus(file));
            }

            int originalIndex = owner.files.size();
            // Inserting at the current size appends the page. Example: 20 files plus 10 new gives
            // entries 20 to 29.
            owner.files.addAll(originalIndex, files);
            owner.adapter.notifyDataSetChanged();
            owner.updateView();
        }
    }

    FileLoadMoreCallback(FileListView fileListView, Context context) {
        super(context);
        owner = fileListView;
    }
}
