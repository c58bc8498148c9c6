/*
 * Groups string constants under nested holder classes: BroadcastAction holds broadcast action
 * names and IntentKey holds Intent extra keys, so that senders and receivers share one spelling.
 */
package com.welbefen.kit;

public class MXConstants {

    public static final class BroadcastAction {
        // 收到未读消息的灰色背景广播
        public final static String MXKIT_AUTO_ENTER_CHAT = "com.welbefen.conversation.autoenter";
        // 收到外部透传进来的消息
        public final static String MXKIT_OUTSIDE_PUSH_MESSAGE = "com.welbefen.kit.outside.push.message";
        // 消息页面会话从拖拽到点击广播
        public final static String MXKIT_REVOKE_DISPATCH_UNSEEN = "com.welbefen.kit.dispatch.unread";
    }

    public static class IntentKey {
        public final static String MXKIT_OUTSIDE_PUSH_MESSAGE_KEY = "outside_push_message_key";
        public final static String INTENT_TAB_MENU_INFO = "INTENT_TAB_MENU_INFO";
        /**
         * The key's value is "group_id", not the constant's name, so receivers must read extras
         * with this exact string.
         */
        public final static String SHOW_CURRENT_GROUP_WORK_CIRCLE = "group_id";
        public final static String SHOW_CURRENT_CHAT_ID = "chat_id";
    }
}
