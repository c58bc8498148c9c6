/*
 * Upload listener for UploadTask. Progress is stored in the sender's uploadTasks and forwarded to
 * the sender's progress listener. On completion it either releases the task, reports a failure, or
 * sends the message through sendDraftMessage or sendDirectMessage with the progress listener as
 * the result listener. Unlike SendListener, it sets send state 2 on failure and treats a null
 * completion state as a failure.
 */
package com.welbefen.kit;

import com.welbefen.kit.api.bean.MXError;

class UploadTaskListener implements FileUploader.UploadListener {

    final UploadTask task;

    UploadTaskListener(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onFail(FileUploadState fileUploadState, MXError error) {
        // The state is set before the listener runs, so the listener sees the message already
        // marked.
        task.message.setMessageSendState(2);
        task.sender.getProgressListener().onMessageSendFail(error);
        task.sender.notifyWaiters(task.message);
    }

    @Override
    public void onSuccess(FileUploadState fileUploadState, String s) {

    }

    @Override
    public void onProgress(FileUploadState fileUploadState) {
        task.sender.uploadTasks.put(task.message.getMessage_id(), fileUploadState);
        task.sender.getProgressListener().onFileProgressUpdate(task.message,  fileUploadState);
    }

    @Override
    public void onComplete(FileUploadState fileUploadState) {
        if (fileUploadState == null) {
            task.message.setMessageSendState(2);
            task.sender.getProgressListener().onMessageSendFail(null);
            task.sender.notifyWaiters(task.message);
        } else {
            // A pending state releases the task without sending or reporting anything.
            if (fileUploadState.getStatus() == FileUploadState.STATUS_PENDING) {
                task.sender.notifyWaiters(task.message);
            } else {
                //here need determine if message is reply or draft create message
                if (task.conversation.isDraft()) {
                    // UploadTask keeps waiting until DraftCallback or DirectReplyCallback answers
                    // this send.
                    task.sender.sendDraftMessage(task.context, task.conversation, task.message, task.sender.getProgressListener());
                } else {
                    task.sender.sendDirectMessage(task.context, task.message, task.sender.getProgressListener());
                }
            }
        }
    }

    @Override
    public void onReupload(FileUploadState fileUploadState) {
    }
}
