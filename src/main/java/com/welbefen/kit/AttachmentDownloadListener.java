package com.welbefen.kit;

import android.content.Context;
import android.widget.Toast;

import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.bean.circle.WBNormalMessageAttachmentPO;
import com.welbefen.kit.internal.common.util.FileStatus;

/**
 * A circle attachment's download: opens the file from the download root when it is done.
 */
class AttachmentDownloadListener implements DownloadListener3 {

    private final FilePO file;
    private final Context context;
    private final WBNormalMessageAttachmentPO attachment;
    private final FileOpener fileOpener;

    AttachmentDownloadListener(FilePO file, Context context, WBNormalMessageAttachmentPO attachment, FileOpener fileOpener) {
        this.file = file;
        this.context = context;
        this.attachment = attachment;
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
        fileOpener.openAttachment(MXKit.getInstance().getKitConfiguration().getDownloadFileRoot() + file.getName(),
                attachment, context);
    }

    @Override
    public void onError(String error) {
        file.setStatus(FileStatus.UNDOWNLOAD);
        MxKitUtils.showToastText(context, context.getString(R.string.mx_toast_download_error), Toast.LENGTH_SHORT);
    }
}
