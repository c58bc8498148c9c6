/*
 * Handles a FileListView refresh reply. On success each file is tagged with its local download
 * status, the owner's whole file list is replaced, and the adapter and updateView are refreshed.
 * On failure the header stops and updateView runs.
 */
package com.welbefen.kit.internal.common.view;

import android.content.Context;

import com.welbefen.kit.FileDownloadManager;
import com.welbefen.kit.ToastCallBack;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.FilePO;

import java.util.ArrayList;

/**
 * 档案刷新回调
 *
 */
class FileRefreshCallback extends ToastCallBack {
    
    final FileListView owner;
    
    @Override
    public void failure(MXError error) {
        
        // Stop the refresh header and let updateView leave the loading state.
        super.failure(error);
        owner.listView.stopRefresh();
        owner.updateView();
    }
    
    @Override
    public void success(Object data) {
        
        super.success(data);
        
        ArrayList<FilePO> files = (ArrayList<FilePO>) data;
        
        // An empty result skips this loop, leaves files empty, and makes updateView show the empty
        // image.
        for (FilePO file : files) {
            
            file.setStatus(FileDownloadManager.getInstance(context).getDownloadStatus(
                file));
        }
        
        // Cleared and refilled in place rather than replaced, so the same list instance passed to
        // the adapter's constructor stays in use.
        owner.files.clear();
        owner.files.addAll(files);
        owner.adapter.notifyDataSetChanged();
        owner.updateView();
    }
    
    FileRefreshCallback(FileListView fileListView, Context context) {
        super(context);
        owner = fileListView;
    }
}
