/*
 * Remembers which messages have been seen, using the message id and current user id joined by an
 * underscore as the key. The keys live in one process-wide set, created together with the lazy
 * singleton.
 */
package com.welbefen.kit;

import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

import java.util.HashSet;

public class SentMessageTracker {
    private static SentMessageTracker instance;
    private static HashSet<String> trackedKeys;

    private SentMessageTracker() {
        // 防止外部实例化
    }

    public static SentMessageTracker getInstance() {
        if (instance == null) {
            instance = new SentMessageTracker();
            trackedKeys = new HashSet<>();
        }
        return instance;
    }

    public boolean isTracked(ConversationMessage message) {
        // For example, message 42 for user 7 is tracked under "42_7", so the same message id for
        // another user is a separate key.
        return trackedKeys.contains(message.getMessage_id() + "_" + message.getCurrent_user_id());
    }

    public void markTracked(ConversationMessage message) {
        // Every key is cleared once 10000 are held, so a previously tracked message can test as
        // untracked afterwards.
        if (trackedKeys.size() >= 10000) {
            trackedKeys.clear();
        }
        trackedKeys.add(message.getMessage_id() + "_" + message.getCurrent_user_id());
    }
}
