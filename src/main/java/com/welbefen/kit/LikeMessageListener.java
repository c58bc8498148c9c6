package com.welbefen.kit;

import android.content.Context;

import com.welbefen.kit.internal.common.bean.circle.MessageAttributePO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;

import java.util.List;

/**
 * After the server took the like or unlike, puts the user's id into the message's liked-by list
 * or takes it out, sets the count to match and tells the screen the message changed.
 */
class LikeMessageListener extends ToastCallBack {

    private final MessageAttributePO attribute;
    private final boolean wasSet;
    private final List<String> ids;
    private final int userId;
    private final MessageActionListener delegate;
    private final MessagePO message;

    LikeMessageListener(Context context, MessageAttributePO attribute, boolean wasSet, List<String> ids,
                        int userId, MessageActionListener delegate, MessagePO message) {
        super(context);
        this.attribute = attribute;
        this.wasSet = wasSet;
        this.ids = ids;
        this.userId = userId;
        this.delegate = delegate;
        this.message = message;
    }

    /**
     * Shared with StoreMessageListener: the same toggle on another attribute.
     */
    static void toggle(MessageAttributePO attribute, boolean wasSet, List<String> ids, int userId) {
        if (wasSet) {
            ids.remove(String.valueOf(userId));
        } else {
            ids.add(String.valueOf(userId));
        }
        attribute.setIds(ids);
        attribute.setCount(ids.size());
    }

    @Override
    public void success(Object result) {
        toggle(attribute, wasSet, ids, userId);
        if (delegate != null) {
            delegate.messageDataChange(message);
        }
    }
}
