package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.internal.common.bean.circle.MessageAttributePO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.List;

/**
 * After the server took the bookmark or its removal, with a progress dialog meanwhile, updates the
 * message's bookmarked-by list and count and tells the screen the message changed.
 */
class StoreMessageListener extends ToastCallBack {

    private final MessageAttributePO attribute;
    private final boolean wasSet;
    private final List<String> ids;
    private final int userId;
    private final MessageActionListener delegate;
    private final MessagePO message;

    StoreMessageListener(Context context, boolean isLoading, String title, String text, MessageAttributePO attribute,
                         boolean wasSet, List<String> ids, int userId, MessageActionListener delegate, MessagePO message) {
        super(context, isLoading, title, text);
        this.attribute = attribute;
        this.wasSet = wasSet;
        this.ids = ids;
        this.userId = userId;
        this.delegate = delegate;
        this.message = message;
    }

    @Override
    public void success(Object result) {
        LikeMessageListener.toggle(attribute, wasSet, ids, userId);
        if (delegate != null) {
            delegate.messageDataChange(message);
        }
    }
}
