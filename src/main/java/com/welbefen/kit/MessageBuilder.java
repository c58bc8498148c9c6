/*
 * Assembles circle feed responses into MessagePO objects. The "references" array of a response is
 * split three ways. Users and groups are merged with the ones from UserCache and written back, and
 * every other reference is indexed in a JSONObject under "<id>-<type>" keys. Each item becomes a
 * MessagePO whose sender and group come from the cached maps and whose thread, topics and shared
 * message are looked up by those keys; replies from "threaded_extended" are built by the same
 * method, one level deep. Task responses reuse the reference merge and wrap each task attachment
 * in a task-type message.
 */
package com.welbefen.kit;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.internal.circle.MessageType;
import com.welbefen.kit.internal.common.bean.GroupPO;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.common.bean.circle.ActivityAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.FeedPO;
import com.welbefen.kit.internal.common.bean.circle.MessageItemPO;
import com.welbefen.kit.internal.common.bean.circle.MessagePO;
import com.welbefen.kit.internal.common.bean.circle.TopicAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBTaskAttachmentPO;
import com.welbefen.kit.internal.common.bean.circle.WBThreadPO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageBuilder {

    /**
     * Person lookup by id string, taken from UserCache by init and reused afterwards; buildMessage
     * and the task parsers read senders from it.
     */
    private HashMap<String, WBPersonPO> personCache = null;

    /**
     * Group lookup by id string, filled by init in the same way as personCache.
     */
    private HashMap<String, GroupPO> cachedGroups = null;

    public MessageBuilder() {
        init();
    }

    /**
     * Maps the item's app_type to a message type; any value not listed, including null, becomes
     * MESSAGE_TYPE_THIRDPART.
     */
    private MessageType transferMessageType(MessagePO messagePO) {
        String app_type = messagePO.getMessageItemPO().getApp_type();
        MessageType messageType;
        if ("update".equals(app_type)) {
            messageType = MessageType.MESSAGE_TYPE_TEXT;
        } else if ("mini_task".equals(app_type)) {
            messageType = MessageType.MESSAGE_TYPE_TASK;
        } else if ("event".equals(app_type)) {
            messageType = MessageType.MESSAGE_TYPE_ACTIVITY;
        } else if ("poll".equals(app_type)) {
            messageType = MessageType.MESSAGE_TYPE_POLL;
        } else if ("announcement".equals(app_type)) {
            messageType = MessageType.MESSAGE_TYPE_ANNOUCEMENT;
        } else {
            messageType = MessageType.MESSAGE_TYPE_THIRDPART;
        }
        return messageType;
    }

    /**
     * Each map is fetched only while its field is still null, so after a non-null fetch the public
     * methods reuse the same map.
     */
    private void init() {
        if (personCache == null) {
            personCache = UserCache.getInstance().getPersons();
        }
        if (cachedGroups == null) {
            cachedGroups = UserCache.getInstance().getGroups();
        }
    }

    /**
     * extended must hold the indexed references from the same response and must contain this
     * item's thread entry; threadExtended maps thread id strings to reply arrays. With mapSubItem
     * true, each reply is built by this method with mapSubItem false, so replies get their own
     * sender, thread and shared message but never nested replies.
     */
    public MessagePO buildMessage(MessageItemPO messageItemPO, JSONObject extended, JSONObject threadExtended, boolean mapSubItem) {
        init();

        MessagePO messages = new MessagePO();

        messages.setSenderPO(personCache.get(String.valueOf(messageItemPO.getSender_id())));
        messages.setGroupPO(cachedGroups.get(String.valueOf(messageItemPO.getGroup_id())));

        messages.setMessageItemPO(messageItemPO);

        if (threadExtended != null && mapSubItem) {
            ArrayList<MessagePO> replies = new ArrayList<MessagePO>();
            MessageItemPO subItem = new MessageItemPO();
            // Replies for thread 88 are read from threadExtended under "88", and collectionConvert
            // turns that array into MessageItemPO beans.
            List<MessageItemPO> subList = (List<MessageItemPO>) (List) subItem.collectionConvert(threadExtended.get(String.valueOf(messageItemPO.getThread_id())), MessageItemPO.class);
            for (MessageItemPO subMessage : subList) {
                subMessage.updateAttachments(subMessage.getAttac());
                MessagePO subMessagePO = buildMessage(subMessage, extended, threadExtended, false);
                replies.add(subMessagePO);
            }

            // With no replies, replyList is left unset rather than set to an empty list.
            if (replies.size() > 0) {
                messages.setReplyList(replies);
            }
        }


        // Thread 88 is found under "88-thread", the key shape that parseMessages builds from each
        // reference's id and type.
        JSONObject threadJson = extended.getJSONObject(messageItemPO.getThread_id() + "-thread");

        WBThreadPO threadPO = new WBThreadPO();
        threadPO = (WBThreadPO) threadPO.mapToBean(threadJson);

        JSONArray topics = threadJson.getJSONArray("topics");
        if (topics != null && !topics.isEmpty()) {
            List<TopicAttachmentPO> topicList = new ArrayList();
            for (int i = 0; i < topics.size(); i++) {
                TopicAttachmentPO topicAttachmentPO = new TopicAttachmentPO();
                // Each topic id, such as "12", resolves to the "12-topic" reference. Topics that
                // map to null are skipped, so the list can be shorter than the id array.
                JSONObject topicJson = extended.getJSONObject(topics.getString(i) + "-topic");
                topicAttachmentPO = (TopicAttachmentPO) topicAttachmentPO.mapToBean(topicJson);
                if (topicAttachmentPO != null) {
                    topicList.add(topicAttachmentPO);
                }
            }
            threadPO.setTopics(topicList);

        }

        messages.setThreadVO(threadPO);
        // The shared message is looked up under "<shared_message_id>-message"; when no such
        // reference exists, sharedMessagePO stays unset.
        JSONObject shared = (JSONObject) extended.get(messageItemPO.getShared_message_id() + "-message");
        if (shared != null) {
            MessageItemPO sharedMessage = new MessageItemPO();
            sharedMessage = (MessageItemPO) sharedMessage.mapToBean(shared);
            messages.setSharedMessagePO(sharedMessage);
            // Attachments are converted separately from the raw "attachments" value, just as
            // parseMessages does for the main item.
            messages.getSharedMessagePO().updateAttachments(shared.get("attachments"));
        }

        // Done last because it reads the app_type of the item set above.
        messages.setType(transferMessageType(messages));

        return messages;
    }

    /**
     * Never returns null: null data gives an empty list. Results follow the order of the items
     * array, and any deleted-thread placeholders are appended after them.
     */
    public ArrayList<MessagePO> parseMessages(Context context, HashMap<String, Object> data, boolean addDeleteMsg) {
        ArrayList<MessagePO> result = new ArrayList();
        if (data != null) {
            init();
            JSONArray refs = (JSONArray) data.get("references");

            JSONObject extended = new JSONObject();
            List<WBPersonPO> persons = new ArrayList<WBPersonPO>();
            HashMap<String, GroupPO> groups = new HashMap<String, GroupPO>();
            if (refs != null) {
                for (JSONObject refItem : (Iterable<JSONObject>) (Iterable) refs) {
                    String groupType = refItem.getString("type");
                    if ("user".equals(groupType)) {
                        // A cached person is updated in place from the reference and an unknown
                        // one is mapped fresh; both go to cachePersons below.
                        WBPersonPO wbPersonPO = personCache.get(String.valueOf(refItem.getIntValue("id")));
                        if (wbPersonPO != null) {
                            wbPersonPO.updateValue(refItem);
                        } else {
                            wbPersonPO = new WBPersonPO();
                            wbPersonPO = (WBPersonPO) wbPersonPO.mapToBean(refItem);
                        }

                        persons.add(wbPersonPO);

                    } else if ("group".equals(groupType)) {
                        GroupPO groupPO = cachedGroups.get(String.valueOf(refItem.getIntValue("id")));
                        // For a cached group only name and avatar_url are refreshed, and its other
                        // fields keep their cached values.
                        if (groupPO != null) {
                            groupPO.setName(refItem.getString("name"));
                            groupPO.setAvatar_url(refItem.getString("avatar_url"));
                        } else {
                            groupPO = new GroupPO();
                            groupPO = (GroupPO) groupPO.mapToBean(refItem);
                        }
                        groups.put(String.valueOf(groupPO.getId()), groupPO);
                    }   else {
                        // Other references are indexed as "<id>-<type>": id 88 of type "thread"
                        // becomes "88-thread", the key buildMessage looks up.
                        extended.put(new StringBuffer().append(refItem.getIntValue("id")).append("-").append(groupType).toString(), refItem);
                    }
                }
            }

            UserCache.getInstance().cachePersons(persons);
            UserCache.getInstance().cacheGroupMap(groups);

            JSONObject threadExtended = (JSONObject) data.get("threaded_extended");


            JSONObject meta = (JSONObject) data.get("meta");
            String networkOrderBy = null;
            if (meta != null) {
                // A non-empty thread_order is saved for the current account when one exists. The
                // same value, or null when there is no meta, is then set on every built message's
                // thread.
                networkOrderBy = meta.getString("thread_order");
                if (networkOrderBy != null && !"".equals(networkOrderBy)) {
                    UserAccount userAccount = UserCache.getInstance().getUserAccount();
                    if (userAccount != null) {
                        MxKitUtils.saveCircleOrder(context, networkOrderBy, userAccount.getAccount_id());
                    }
                }
            }

            JSONArray itemArray = (JSONArray) data.get("items");
            for (JSONObject item : (Iterable<JSONObject>) (Iterable) itemArray) {
                MessageItemPO messageItemPO = (MessageItemPO) new MessageItemPO().mapToBean(item);
                messageItemPO.updateAttachments(item.get("attachments"));
                MessagePO messages = buildMessage(messageItemPO, extended, threadExtended, true);
                messages.getThreadVO().setOrderBy(networkOrderBy);
                result.add(messages);
            }

            if (meta != null) {
                // The feed summary from meta is saved to UserCache on every parse that has meta.
                FeedPO feedPO = (FeedPO) new FeedPO().mapToBean(meta.get("feed"));
                UserCache.getInstance().saveMessageFeed(feedPO);

                // Deleted-thread placeholders are added only when requested and when fewer than 10
                // results were built, so 3 items plus 2 deleted ids give 5 results. Each
                // placeholder carries only the thread id and the deleted flag, with no sender,
                // group or thread object.
                if (addDeleteMsg && result.size() < 10) {
                    JSONArray deletedThreadList = meta.getJSONArray("deleted_threads");
                    if (deletedThreadList != null && !deletedThreadList.isEmpty()) {
                        for (int i = 0; i < deletedThreadList.size(); i++) {
                            MessagePO messagePO = new MessagePO();
                            MessageItemPO messageItemPO = new MessageItemPO();
                            messageItemPO.setThread_id(deletedThreadList.getIntValue(i));
                            messagePO.setMessageItemPO(messageItemPO);
                            messagePO.setDeleted(true);
                            result.add(messagePO);
                        }
                    }
                }
            }


        }

        return result;
    }

    /**
     * Returns null for null input; otherwise it returns whatever mapToBean produces.
     */
    public ActivityAttachmentPO parseActivityAttachment(Object json) {
        ActivityAttachmentPO result = null;
        if (json != null) {
            ActivityAttachmentPO activityAttachmentPO = new ActivityAttachmentPO();
            result = (ActivityAttachmentPO) activityAttachmentPO.mapToBean(json);
        }
        return result;
    }

    /**
     * Returns null for null data. Users and groups from the references are merged and cached as in
     * parseMessages, but other reference types are ignored here, and the items become task
     * attachment beans directly.
     */
    public ArrayList<WBTaskAttachmentPO> parseTaskAttachments(HashMap<String, Object> data) {
        ArrayList result = null;
        if (data != null) {
            init();
            JSONArray refs = (JSONArray) data.get("references");
            List<WBPersonPO> persons = new ArrayList<WBPersonPO>();
            HashMap<String, GroupPO> groups = new HashMap<String, GroupPO>();
            for (JSONObject refItem : (Iterable<JSONObject>) (Iterable) refs) {
                String groupType = refItem.getString("type");
                if ("user".equals(groupType)) {
                    WBPersonPO wbPersonPO = personCache.get(String.valueOf(refItem.getIntValue("id")));
                    if (wbPersonPO != null) {
                        wbPersonPO.updateValue(refItem);
                    } else {
                        wbPersonPO = new WBPersonPO();
                        wbPersonPO = (WBPersonPO) wbPersonPO.mapToBean(refItem);
                    }
                    persons.add(wbPersonPO);
                } else if ("group".equals(groupType)) {
                    GroupPO groupPO = cachedGroups.get(String.valueOf(refItem.getIntValue("id")));
                    if (groupPO != null) {
                        groupPO.setName(refItem.getString("name"));
                        groupPO.setAvatar_url(refItem.getString("avatar_url"));
                    } else {
                        groupPO = new GroupPO();
                        groupPO = (GroupPO) groupPO.mapToBean(refItem);
                    }
                    groups.put(String.valueOf(groupPO.getId()), groupPO);
                }
            }

            UserCache.getInstance().cachePersons(persons);
            UserCache.getInstance().cacheGroupMap(groups);

            JSONArray jsonArray = (JSONArray) data.get("items");
            WBTaskAttachmentPO taskAttachmentPO = new WBTaskAttachmentPO();
            result = (ArrayList) taskAttachmentPO.collectionConvert(jsonArray, WBTaskAttachmentPO.class);
        }

        return result;
    }

    /**
     * Returns null for null data. Each task attachment becomes a MESSAGE_TYPE_TASK message. Its
     * thread comes from the "<thread_id>-thread" reference and its sender is the task's creator,
     * looked up by created_by_id.
     */
    public ArrayList<MessagePO> parseTaskMessages(HashMap<String, Object> data) {
        ArrayList result = null;
        if (data != null) {
            init();
            JSONArray refs = (JSONArray) data.get("references");

            JSONObject extended = new JSONObject();
            List<WBPersonPO> persons = new ArrayList<WBPersonPO>();
            HashMap<String, GroupPO> groups = new HashMap<String, GroupPO>();
            for (JSONObject refItem : (Iterable<JSONObject>) (Iterable) refs) {
                String groupType = refItem.getString("type");
                if ("user".equals(groupType)) {
                    WBPersonPO wbPersonPO = personCache.get(String.valueOf(refItem.getIntValue("id")));
                    if (wbPersonPO != null) {
                        wbPersonPO.updateValue(refItem);
                    } else {
                        wbPersonPO = new WBPersonPO();
                        wbPersonPO = (WBPersonPO) wbPersonPO.mapToBean(refItem);
                    }
                    persons.add(wbPersonPO);
                } else if ("group".equals(groupType)) {
                    GroupPO groupPO = cachedGroups.get(String.valueOf(refItem.getIntValue("id")));
                    if (groupPO != null) {
                        groupPO.setName(refItem.getString("name"));
                        groupPO.setAvatar_url(refItem.getString("avatar_url"));
                    } else {
                        groupPO = new GroupPO();
                        groupPO = (GroupPO) groupPO.mapToBean(refItem);
                    }
                    groups.put(String.valueOf(groupPO.getId()), groupPO);
                } else {
                    extended.put(new StringBuffer().append(refItem.getIntValue("id")).append("-").append(groupType).toString(), refItem);
                }
            }

            UserCache.getInstance().cachePersons(persons);
            UserCache.getInstance().cacheGroupMap(groups);

            JSONArray jsonArray = (JSONArray) data.get("items");

            WBTaskAttachmentPO taskAttachmentPO = new WBTaskAttachmentPO();
            ArrayList<WBTaskAttachmentPO> taskAttachments = (ArrayList) taskAttachmentPO.collectionConvert(jsonArray, WBTaskAttachmentPO.class);
            result = new ArrayList();

            for (int i = 0; i < taskAttachments.size(); i++) {
                WBTaskAttachmentPO attachmentPO = taskAttachments.get(i);

                MessagePO item = new MessagePO();

                item.setType(MessageType.MESSAGE_TYPE_TASK);
                MessageItemPO itemPO = new MessageItemPO();
                item.setMessageItemPO(itemPO);
                item.getMessageItemPO().setTaskVO(attachmentPO);
                item.getMessageItemPO().setThread_id(attachmentPO.getThread_id());
                item.setThreadVO((WBThreadPO) new WBThreadPO().mapToBean(extended.get(attachmentPO.getThread_id() + "-thread")));
                if (item.getThreadVO() != null) {
                    // When the thread reference is found, the message id is set to the thread
                    // starter's id; without one, the id stays unset.
                    item.getMessageItemPO().setId(item.getThreadVO().getThread_starter_id());
                }

                item.setSenderPO(personCache.get(String.valueOf(attachmentPO.getCreated_by_id())));
                item.setGroupPO(cachedGroups.get(String.valueOf(attachmentPO.getGroup_id())));
                result.add(item);

            }
        }
        return result;
    }


}
