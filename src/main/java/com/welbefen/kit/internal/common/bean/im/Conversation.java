/*
 * Holds one chat conversation as mutable fields, and is Serializable. An instance initializer
 * seeds sentinel ids of -999 and string flags such as draft and notify, which the is-methods turn
 * into booleans with Boolean.parseBoolean. Identity rests only on conversation_id and
 * current_user_id, so equals and hashCode ignore every other field. Two pairs of fields mirror
 * each other: setUser_ids writes interlocutor_user_ids and getUser_ids rebuilds the array from it,
 * while setName writes conversation_name, which getName reads. convertGraphInfo must run after
 * graph_json is set before getGraphInfo returns anything parsed.
 */
package com.welbefen.kit.internal.common.bean.im;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class Conversation implements Serializable {

    public static final int CONVERSATION_STATE_CHAT = 1;

    public static final int CONVERSATION_STATE_CONTACT = 2;

    /**
     * Chat and contact together is 3, the sum of the two single states.
     */
    public static final int CONVERSATION_STATE_CHAT_AND_CONTACT = 3;

    private static final long serialVersionUID = 7278457612720439408L;

    private String api_url;

    private String avatar_url;

    private String conversation_name;

    private int creator_id;

    private int current_user_id;

    private int display_order;

    private String draft;

    private String draftText;

    private int feed_id;

    private String graph_id;

    private String graph_json;

    private int id;

    private String interlocutor_user_ids;

    private String last_msg_article_title;

    private String last_msg_att_catalog;

    private int last_msg_att_id;

    private String last_msg_att_title;

    private int last_msg_id;

    private int last_msg_sender_id;

    private String last_msg_system;

    private String last_msg_text;

    private String last_msg_type;

    /**
     * 消息顺序，是按asc，desc请求的
     */
    private String message_order;

    private int msg_count;

    private String multi_user;

    private String name;
    private String notify;

    private boolean needDelete;

    private int ocu_id;

    private int state;

    private String top_at;

    private String type;

    private int unread_msg_count;

    private String update_at;

    /**
     * Cached array form of interlocutor_user_ids; both user id accessors overwrite it, so it
     * reflects the string only after one of them runs.
     */
    private String[] user_ids;

    private String web_url;

    private int conversation_id;

    private int last_msg_state;
    /**
     * Parsed form of graph_json; it stays null until convertGraphInfo runs on a non-empty
     * graph_json, and setGraph_json alone does not refresh it.
     */
    private ConversationGraph graphInfo;

    {
        // -999 marks an id not yet assigned; for ocu_id it also keeps isOCUConversation false,
        // since that test needs a value above 0.
        id = -999;
        conversation_id = -999;
        ocu_id = -999;
        // Flags are strings parsed on read: draft starts as false and notify as true, so a fresh
        // conversation is not a draft and does notify.
        draft = "false";
        last_msg_state = 0;
        notify = "true";
        message_order = "asc";
    }

    /**
     * Parses graph_json with fastjson and copies its fields into a new ConversationGraph, mapping
     * the JSON key thumbnail_url onto image. A missing id becomes 0 and missing strings become
     * null. A null or empty graph_json leaves graphInfo as it was, and malformed JSON makes
     * parseObject throw.
     */
    public void convertGraphInfo() {
        if (graph_json != null && !"".equals(graph_json)) {
            JSONObject jo = JSONObject.parseObject(graph_json);
            graphInfo = new ConversationGraph();
            graphInfo.setId(jo.getIntValue("id"));
            graphInfo.setTitle(jo.getString("title"));
            graphInfo.setDescription(jo.getString("description"));
            graphInfo.setApp_url(jo.getString("app_url"));
            graphInfo.setImage(jo.getString("thumbnail_url"));
            graphInfo.setUrl(jo.getString("url"));
            graphInfo.setType(jo.getString("type"));
        }
    }

    /**
     * Two conversations are equal when conversation_id and current_user_id both match; other
     * fields are ignored. hashCode is overridden to match.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Conversation) {
            return conversation_id == ((Conversation) o).getConversation_id()
                    && current_user_id == ((Conversation) o).getCurrent_user_id();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal conversations share a hash;
        // conversation_id 5 with current_user_id 2 gives 31 * 5 + 2 = 157, and large ids simply
        // wrap in int arithmetic.
        return 31 * conversation_id + current_user_id;
    }

    public String getApi_url() {
        return api_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getConversation_id() {
        return conversation_id;
    }

    public String getConversation_name() {
        return conversation_name;
    }

    public int getCreator_id() {
        return creator_id;
    }

    public int getCurrent_user_id() {
        return current_user_id;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public String getDraft() {
        return draft;
    }

    public String getDraftText() {
        return draftText;
    }

    public int getFeed_id() {
        return feed_id;
    }

    public ConversationGraph getGraphInfo() {
        return graphInfo;
    }

    public String getGraph_id() {
        return graph_id;
    }

    public String getGraph_json() {
        return graph_json;
    }

    public int getId() {
        return id;
    }

    public String getInterlocutor_user_ids() {
        return interlocutor_user_ids;
    }

    public String getLast_msg_article_title() {
        return last_msg_article_title;
    }

    public String getLast_msg_att_catalog() {
        return last_msg_att_catalog;
    }

    public int getLast_msg_att_id() {
        return last_msg_att_id;
    }

    public String getLast_msg_att_title() {
        return last_msg_att_title;
    }

    public int getLast_msg_id() {
        return last_msg_id;
    }

    public int getLast_msg_sender_id() {
        return last_msg_sender_id;
    }

    public int getLast_msg_state() {
        return last_msg_state;
    }

    public String getLast_msg_system() {
        return last_msg_system;
    }

    public String getLast_msg_text() {
        return last_msg_text;
    }

    public String getLast_msg_type() {
        return last_msg_type;
    }

    public String getMessage_order() {
        return message_order;
    }

    public int getMsg_count() {
        return msg_count;
    }

    public String getMulti_user() {
        return multi_user;
    }

    /**
     * Returns conversation_name, not the name field, so setConversation_name and setName both
     * change what it returns.
     */
    public String getName() {
        return conversation_name;
    }

    // 物理删除标识 - 有需要删除的 true 无需要删除的 false
    public boolean isNeedDelete() {
        return needDelete;
    }

    /**
     * True only when draft is the text true, ignoring case; null or any other text, including the
     * default false, gives false.
     */
    public boolean isDraft() {
        return Boolean.parseBoolean(draft);
    }

    /**
     * 群聊与单聊判断方法
     */

    public boolean isMultiUser() {
        // multi_user has no default, so until it is set this returns false, because parseBoolean
        // treats null as false.
        return Boolean.parseBoolean(multi_user);
    }

    public boolean isNotify() {
        return Boolean.parseBoolean(notify);
    }

    /**
     * The raw notify flag as stored, "true" or "false".
     */
    public String getNotify() {
        return notify;
    }

    /**
     * 1 chat only, 2 contact only (no message yet), 3 chat and contact.
     */
    public int getState() {
        return state;
    }

    public String getTop_at() {
        return top_at;
    }

    public int getOcu_id() {
        return ocu_id;
    }

    public String getType() {
        return type;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public String getWeb_url() {
        return web_url;
    }

    public int getUnread_msg_count() {
        return unread_msg_count;
    }

    /**
     * OCU conversations are those with a positive ocu_id; both the -999 default and 0 count as not
     * OCU.
     */
    public boolean isOCUConversation() {
        return ocu_id > 0;
    }

    public boolean isTop() {
        // An empty string ends only with the empty string, so this is true exactly when top_at is
        // neither null nor empty.
        return top_at != null && !"".endsWith(top_at);
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setConversation_id(int conversation_id) {
        this.conversation_id = conversation_id;
    }

    public void setConversation_name(String conversation_name) {
        this.conversation_name = conversation_name;
    }

    public void setCreator_id(int creator_id) {
        this.creator_id = creator_id;
    }

    public void setCurrent_user_id(int current_user_id) {
        this.current_user_id = current_user_id;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public void setFeed_id(int feed_id) {
        this.feed_id = feed_id;
    }

    public void setGraphInfo(ConversationGraph graphInfo) {
        this.graphInfo = graphInfo;
    }

    public void setGraph_id(String graph_id) {
        this.graph_id = graph_id;
    }

    public void setGraph_json(String graph_json) {
        this.graph_json = graph_json;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterlocutor_user_ids(String interlocutor_user_ids) {
        this.interlocutor_user_ids = interlocutor_user_ids;
    }

    public void setLast_msg_article_title(String last_msg_article_title) {
        this.last_msg_article_title = last_msg_article_title;
    }

    public void setLast_msg_att_catalog(String last_msg_att_catalog) {
        this.last_msg_att_catalog = last_msg_att_catalog;
    }

    public void setLast_msg_att_id(int last_msg_att_id) {
        this.last_msg_att_id = last_msg_att_id;
    }

    public void setLast_msg_att_title(String last_msg_att_title) {
        this.last_msg_att_title = last_msg_att_title;
    }

    public void setLast_msg_id(int last_msg_id) {
        this.last_msg_id = last_msg_id;
    }

    public void setLast_msg_sender_id(int last_msg_sender_id) {
        this.last_msg_sender_id = last_msg_sender_id;
    }

    public void setLast_msg_state(int last_msg_state) {
        this.last_msg_state = last_msg_state;
    }

    public void setLast_msg_system(String last_msg_system) {
        this.last_msg_system = last_msg_system;
    }

    public void setLast_msg_text(String last_msg_text) {
        this.last_msg_text = last_msg_text;
    }

    public void setLast_msg_type(String last_msg_type) {
        this.last_msg_type = last_msg_type;
    }

    public void setMessage_order(String message_order) {
        this.message_order = message_order;
    }

    public void setMsg_count(int msg_count) {
        this.msg_count = msg_count;
    }

    public void setMulti_user(String multi_user) {
        this.multi_user = multi_user;
    }

    /**
     * Writes both name and conversation_name, keeping getName in step with the stored conversation
     * name.
     */
    public void setName(String name) {
        this.name = name;
        this.conversation_name = name;
    }

    // 物理删除标识 - 有需要删除的 true 无需要删除的 false
    public void setNeedDelete(boolean needDelete) {
        this.needDelete = needDelete;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void setOcu_id(int ocu_id) {
        this.ocu_id = ocu_id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTop_at(String top_at) {
        this.top_at = top_at;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnread_msg_count(int unread_msg_count) {
        this.unread_msg_count = unread_msg_count;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    /**
     * Stores the array and rebuilds interlocutor_user_ids by appending each id followed by a
     * comma, so {3, 7} becomes 3,7, with a trailing comma, and an empty array becomes an empty
     * string. A null array makes Arrays.asList throw before anything is rebuilt.
     */
    public void setUser_ids(String[] user_ids) {
        this.user_ids = user_ids;

        List<String> ids = Arrays.asList(user_ids);

        StringBuffer new_ids = new StringBuffer();

        Iterator<String> iterator = ids.iterator();
        while (iterator.hasNext()) {
            new_ids.append(iterator.next() + ",");
        }
        this.interlocutor_user_ids = new_ids.toString();

    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String[] getUser_ids() {
        // Splits the stored string on commas. String.split drops trailing empty pieces, so 3,7,
        // yields {3, 7} again and round-trips setUser_ids, while an empty string yields one empty
        // element. The array is rebuilt on every call and replaces the cached one, and
        // interlocutor_user_ids must be non-null or split throws.
        this.user_ids = this.interlocutor_user_ids.split(",");
        return this.user_ids;
    }

}
