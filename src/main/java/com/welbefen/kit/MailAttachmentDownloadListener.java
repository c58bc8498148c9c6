package com.welbefen.kit;

import android.content.Context;
import android.widget.Toast;

import com.welbefen.kit.internal.common.bean.FilePO;
import com.welbefen.kit.internal.common.util.FileStatus;
import com.welbefen.kit.internal.mail.entity.MailAttachment;

/**
 * A mail attachment's download: opens the file from the mail download root when it is done.
 */
class MailAttachmentDownloadListener implements DownloadListener3 {

    private final FilePO file;
    private final Context context;
    private final MailAttachment attachment;

    MailAttachmentDownloadListener(FilePO file, Context context, MailAttachment attachment) {
        this.file = file;
        this.context = context;
        this.attachment = attachment;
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
        new FileOpener(context).openMailFile(MXKit.getInstance().getKitConfiguration().getMailDownloadRoot()
                + file.getName(), attachment, context);
    }

    @Override
    public void onError(String error) {
        file.setStatus(FileStatus.UNDOWNLOAD);
        MxKitUtils.showToastText(context, context.getString(R.string.mx_toast_download_error), Toast.LENGTH_SHORT);
    }
}
