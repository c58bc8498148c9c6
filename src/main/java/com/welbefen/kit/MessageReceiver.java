/*
 * Process-wide entry point for incoming chat messages. `onMessageReceived` stores each message
 * first and then follows one of three paths. A message for the open conversation or open draft
 * updates the message cache and sends a message-refresh broadcast. A message for a known
 * conversation updates its state, unread count and last message. A message for an unknown
 * conversation starts a server lookup that ConversationFetchCallback or DirectMessageCallback
 * finishes. `notifyNewMessage` turns a message into a ChatMessage for the listener registered with
 * MXKit, and `refreshConversationList` broadcasts list changes.
 */
package com.welbefen.kit;

import android.content.Context;
import android.content.Intent;

import com.welbefen.kit.api.bean.ChatMessage;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

import java.util.HashMap;

public class MessageReceiver {
    /**
     * Created on first use by `getInstance` and shared after that.
     */
    private static MessageReceiver instance = null;

    private MessageReceiver() {

    }

    /**
     * Sets the conversation refresh flag, broadcasts the list-refresh action, then sends the
     * unread broadcast with false. The two callbacks call it too.
     */
    final void refreshConversationList(Context context) {
        MxKitUtils.setConversationRefresh(context);
        context.sendBroadcast(new Intent("com.welbefen.action.conversationList.refresh"));
        MxKitUtils.sendUnreadBroadcast(context, false);
    }

    /**
     * Does nothing when no user account is cached or when the current user sent the message.
     * Otherwise the summary text depends on the message type.
     */
    final void notifyNewMessage(Context context, ConversationMessage message, Conversation conversation) {
        String msg = "";
        if (UserCache.getInstance().getUserAccount() != null) {
            if (message.getSender_id() != message.getCurrent_user_id() && message != null && !"".equals(message)) {
                if ("notification".equals(message.getMessage_type())) {
                    // Notification messages get one fixed text, and their body is not read.
                    msg = "您收到了一个通知";
                } else {
                    StringBuffer sb = new StringBuffer();
                    if ("text_message".equals(message.getMessage_type())) {
                        sb.append(formatTextBody(context, message.getBody_text()));
                    } else if ("rich_content_message".equals(message.getMessage_type())) {
                        // Only the first article's title is used. A title longer than 100
                        // characters is cut to its first 99; for example, 150 characters become
                        // 99, and exactly 100 are kept whole.
                        String articleTitle = message.getArticleList().get(0).getTitle();
                        sb.append(articleTitle != null && articleTitle.length() > 100 ? articleTitle.substring(0,
                                99) : articleTitle);
                    } else if ("voice_file".equals(message.getMessage_type())) {
                        sb.append("[语音]");
                    } else if ("image".equals(message.getMessage_type())) {
                        sb.append("[图片]");
                    } else if ("video".equals(message.getMessage_type())) {
                        sb.append("[视频]");
                    } else if ("share_link".equals(message.getMessage_type())) {
                        sb.append("[分享]");
                    } else {
                        // Any type not matched above, including null, gets the file placeholder.
                        sb.append("[文件]");
                    }
                    msg = sb.toString();
                }
                ChatMessage chatMessage = new ChatMessage();
                // Tags are stripped after smiley formatting, so markup produced by that formatting
                // is removed as well.
                msg = TextHelper.stripHtmlTags(msg);
                chatMessage.setContent(msg);
                chatMessage.setId(message.getMessage_id());
                chatMessage.setChatID(message.getConversation_id());
                String chatName = null;
                // An unnamed conversation is named from its comma-separated interlocutor ids. For
                // example, "3,8" gives "Ann,Bob". Blank or unknown ids before the last are
                // skipped, and the last name is added without a trailing comma.
                if (conversation.getName() == null) {
                    HashMap<String, WBPersonPO> map = UserCache.getInstance().getPersons();
                    String ids[] = conversation.getInterlocutor_user_ids().split(",");
                    if (ids.length > 0) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < ids.length - 1; i++) {
                            if (ids[i] != null && !"".equals(ids[i])) {
                                WBPersonPO person = map.get(ids[i]);
                                if (person != null) {
                                    sb.append(person.getName() + ",");
                                }
                            }
                        }
                        sb.append(map.get(ids[ids.length - 1]).getName());
                        chatName = sb.toString();
                    }
                } else {
                    chatName = conversation.getName();
                }

                // The sender's display name comes from the cached person map, keyed by the sender
                // id as a string.
                chatMessage.setSender(UserCache.getInstance().getPersons().get(String.valueOf(message.getSender_id()))
                        .getName());
                chatMessage.setName(chatName);
                chatMessage.setMultiUser(conversation.isMultiUser());

                if (message.getCreated_at() != null) {
                    // `created_at` is parsed as a numeric long. When it is missing, no created
                    // time is set.
                    chatMessage.setCreatedTime(Long.parseLong(message.getCreated_at()));
                }

                // The listener is optional. When it is null, the built ChatMessage is dropped.
                MXKit.MXChatNotificationListener listener = MXKit.getInstance().getChatNotifyListener();
                if (listener != null) {
                    listener.onChatNotify(context, chatMessage);
                }
            }
        }
    }

    /**
     * The first null check avoids locking on later calls. The second check, made under the class
     * lock, stops two threads from each creating an instance.
     */
    public static MessageReceiver getInstance() {
        if (instance == null) {
            synchronized (MessageReceiver.class) {
                if (instance == null) {
                    instance = new MessageReceiver();
                }
            }
        }
        return instance;
    }

    private String formatTextBody(Context context, String text) {
        // Text bodies go through SmileyManager before being summarised.
        return SmileyManager.getInstance(context).formatText(text);
    }

    /**
     * Marks a received voice message as new.
     */
    private void markVoiceAsNew(ConversationMessage message) {
        final ConversationMessage.Mode mode = message.getMessageMode();
        if (mode == ConversationMessage.Mode.RECEIVE_VOICE) {
            message.setNew_flag("true");
        }
    }

    /**
     * 1. 如果收到的消息属于当前会话或当前草稿会话，则更新消息缓存并刷新消息列表；
     * 2. 否则更新会话列表;
     * 3. 需要时发出新消息通知.
     */
    public synchronized void onMessageReceived(Context context, ConversationMessage message) {
        if (message != null) {
            ConversationApi messageApi = new ConversationApi();
            // The checks below treat -999 as no value, both for the open conversation id and for
            // the direct recipient id.
            int conversation_id = MxKitUtils.getCurrentConversationId(context);
            LocalDataManager dataManager = LocalDataManager.getInstance(context);

            // set the new flag before the message is stored
            markVoiceAsNew(message);
            // The message is stored before any branching, so every path, including the server
            // callbacks, works on data that already contains it.
            dataManager.insertMessage(message);

            boolean isCurrentConversationMsgFlag = false;
            if (conversation_id != -999 && message.getConversation_id() == conversation_id) {
                isCurrentConversationMsgFlag = true;
            }
            boolean isCurrentDraftConversationFlag = false;
            if (message.getDirect_to_user_id() != -999) {
                // Both the recipient and the sender id are tried, so the check matches whichever
                // side of the draft the open screen names.
                isCurrentDraftConversationFlag = MxKitUtils.isCurrentDraftConversation(context,
                        String.valueOf(message.getDirect_to_user_id()))
                        || MxKitUtils.isCurrentDraftConversation(context, String.valueOf(message.getSender_id()));
            }
            Conversation c = dataManager.getConversation(message.getConversation_id(), message.getCurrent_user_id());
            // A conversation that is not stored locally counts as notify-enabled.
            boolean is_notify = c != null ? c.isNotify() : true;

            if (isCurrentConversationMsgFlag || isCurrentDraftConversationFlag) {
                // When both flags are set the draft path wins. The conversation is fetched, and
                // DirectMessageCallback does the caching.
                if (isCurrentDraftConversationFlag) {
                    messageApi.getConversationInfo(message.getConversation_id(), message.getNetwork_id(),
                            new DirectMessageCallback(this, context, message, dataManager));
                } else {
                    if (c != null && "DESC".equalsIgnoreCase(c.getMessage_order())) {
                        ConversationMessageCache.getInstance().addMessageFirst(message);
                    } else {
                        ConversationMessageCache.getInstance().addMessage(message);
                    }
                    dataManager.updateConversationLastMessage(
                            message,
                            message.getConversation_id(),
                            message.getCurrent_user_id()
                    );
                    MxKitUtils.setConversationRefresh(context);
                }
                Intent incomingMessageIntent = new Intent("com.welbefen.action.message.refresh");
                context.sendBroadcast(incomingMessageIntent);
                // A notification is raised only when the app is in the background, the
                // conversation is known, the message is not a system message and notifications are
                // on.
                if (c != null && !MxKitUtils.isAppForeground(context) && !message.isSystem() && is_notify) {
                    notifyNewMessage(context, message, c);
                }
            } else {
                if (c != null) {
                    // A conversation in state 2 is moved to state 3 and saved before the unread
                    // count changes.
                    if (c.getState() == 2) {
                        c.setState(3);
                        dataManager.updateConversationState(c);
                    }
                    if (message.getSender_id() != message.getCurrent_user_id() && !message.isSystem()) {
                        dataManager.updateConversationUnreadCount(c, c.getUnread_msg_count() + 1);
                    }
                    // newer message, or the stored last message state is not 0
                    if (c.getLast_msg_id() < message.getMessage_id() || c.getLast_msg_state() != 0) {
                        dataManager.updateConversationLastMessage(
                                message,
                                message.getConversation_id(),
                                message.getCurrent_user_id()
                        );
                        // The list refresh and the notification happen only when the last message
                        // was replaced. For example, with last_msg_id 50 and state 0, message 48
                        // only raises the unread count.
                        refreshConversationList(context);
                        if (c.isNotify() && !message.isSystem()) {
                            notifyNewMessage(context, message, c);
                        }
                    }
                } else {
                    // For an unknown conversation the server is asked for it, and
                    // ConversationFetchCallback does the rest.
                    messageApi.getConversationInfo(message.getConversation_id(), message.getNetwork_id(),
                            new ConversationFetchCallback(this, context, message, dataManager));
                }
            }
        }
    }
}
