package com.welbefen.kit;

import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.im.Conversation;

/**
 * Each send ends with exactly one of these calls on every callback path.
 */
public interface SendResultListener {

    public void onNewConversationSuccess(Conversation conversation);

    public void onMessageReplySuccess();

    public void onMessageSendFail(MXError error);
}
