/*
 * Listens to the download of a voice message file. When the download completes, it points the
 * shared AudioPlayer at the cached file and has the activity play that message. Start, progress,
 * cancel and error are ignored, so a download that fails plays nothing.
 */
package com.welbefen.kit.internal.im;

import com.welbefen.kit.AudioPlayer;
import com.welbefen.kit.CachePaths;
import com.welbefen.kit.DownloadListener2;
import com.welbefen.kit.DownloadTask;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

import java.io.File;

class FileDownloadCallback implements DownloadListener2 {
    final ConversationActivity activity;
    final ConversationMessage message;
    final String extension;

    FileDownloadCallback(ConversationActivity activity, ConversationMessage message, String extension) {
        this.activity = activity;
        this.message = message;
        this.extension = extension;
    }

    @Override
    public void onStart(DownloadTask task) {
        // No-op
    }

    @Override
    public void onProgress(DownloadTask task) {
        // No-op
    }

    @Override
    public void onComplete(DownloadTask task) {
        // The path is voice dir + separator + file id + extension; for example, id "42" with
        // ".amr" gives <voiceDir>/42.amr, which has to be where the download wrote the file.
        AudioPlayer.getInstance().setAudioFile(new File(CachePaths.getVoiceDir() + File.separator + message.getFile_id() + extension));
        activity.playVoiceMessage(message);
    }

    @Override
    public void onCancel(DownloadTask task) {
        // No-op
    }

    @Override
    public void onError(DownloadTask task, Throwable error) {
        // No-op
    }
}
