/*
 * Upload listener for SendTask. It mirrors progress into the sender's uploadTasks map and the
 * progress listener. When the upload completes, it sends the message through sendDraftMessage or
 * sendDirectMessage, whose callbacks then wake the waiting task. A failed upload or a pending
 * state releases the task at once.
 */
package com.welbefen.kit;

import com.welbefen.kit.api.bean.MXError;

class SendListener implements FileUploader.UploadListener {

    final SendTask task;

    SendListener(SendTask task) {
        this.task = task;
    }

    @Override
    public void onFail(FileUploadState fileUploadState, MXError error) {

        // Reports through the sender's progress listener; the message's send state is left
        // unchanged here.
        task.sender.getProgressListener().onMessageSendFail(error);
        task.sender.notifyWaiters(task.message);
    }

    @Override
    public void onSuccess(FileUploadState fileUploadState, String s) {

    }

    @Override
    public void onProgress(FileUploadState fileUploadState) {
        // Stores the latest state under the message id, replacing the one created by
        // buildUploadTasks.
        task.sender.uploadTasks.put(task.message.getMessage_id(), fileUploadState);
        task.sender.getProgressListener().onFileProgressUpdate(task.message,  fileUploadState);
    }

    @Override
    public void onComplete(FileUploadState fileUploadState) {
        // A pending state only releases the task, without sending; a null state falls through to
        // the send branch.
        if (fileUploadState != null && fileUploadState.getStatus() == FileUploadState.STATUS_PENDING) {
            task.sender.notifyWaiters(task.message);
        } else {
            if (task.conversation.isDraft()) {
                task.sender.sendDraftMessage(task.context, task.conversation, task.message, task.sender.getProgressListener());
            } else {
                task.sender.sendDirectMessage(task.context, task.message, task.sender.getProgressListener());
            }
        }
    }

    @Override
    public void onReupload(FileUploadState fileUploadState) {
    }
}
