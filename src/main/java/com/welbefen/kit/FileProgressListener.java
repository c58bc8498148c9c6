package com.welbefen.kit;

import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

/**
 * The send result listener plus progress reports, used as the sender's shared listener.
 */
public interface FileProgressListener extends SendResultListener {

    public void onFileProgressUpdate(ConversationMessage conversationMessage, FileUploadState fus);
}
