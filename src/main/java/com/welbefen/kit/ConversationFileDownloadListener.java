package com.welbefen.kit;

import android.content.Context;
import android.widget.Toast;

import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;
import com.welbefen.kit.internal.common.util.FileStatus;

/**
 * A chat file's download: opens the file under the name kept for its url when it is done.
 */
class ConversationFileDownloadListener implements DownloadListener3 {

    private final FilePO file;
    private final Context context;
    private final FileDownloadManager downloadManager;
    private final ConversationMessage message;
    private final FileOpener fileOpener;

    ConversationFileDownloadListener(FilePO file, Context context, FileDownloadManager downloadManager,
                                     ConversationMessage message, FileOpener fileOpener) {
        this.file = file;
        this.context = context;
        this.downloadManager = downloadManager;
        this.message = message;
        this.fileOpener = fileOpener;
    }

    @Override
    public void start() {
        file.setStatus(FileStatus.DOWNLOADING);
    }

    @Override
    public void onProgress(long downloaded, long total) {
    }

    @Override
    public void onComplete() {
        file.setStatus(FileStatus.DOWNLOADED);
        String name = downloadManager.getFileNameByUrl(file.getDownload_url());
        fileOpener.openMessageFile(MXKit.getInstance().getKitConfiguration().getDownloadFileRoot()
                + (name == null ? file.getName() : name), message, context);
    }

    @Override
    public void onError(String error) {
        file.setStatus(FileStatus.UNDOWNLOAD);
        MxKitUtils.showToastText(context, context.getString(R.string.mx_toast_download_error), Toast.LENGTH_SHORT);
    }
}
