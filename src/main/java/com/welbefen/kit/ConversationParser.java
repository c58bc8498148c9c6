/*
 * Maps server JSON for conversations and conversation messages onto Conversation and
 * ConversationMessage beans. It works out which of the user's per-network identities is the
 * current user through the identity map held in UserCache. A conversation gets its other
 * participants as a comma-separated id string and a summary of its last message. A message gets
 * its body shaped by message_type: an article list, a share link or plain text. Base64 thumbnail
 * and voice data in a message are written to local files on the calling thread while parsing.
 */
package com.welbefen.kit;

import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.bean.ShareLink;
import com.welbefen.kit.internal.common.bean.im.Conversation;
import com.welbefen.kit.internal.common.bean.im.ConversationMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.UUID;

public class ConversationParser {
    /**
     * Copies the last-message summary onto the conversation; a null last_message leaves those
     * fields unset. For rich content and notification types the body becomes the article title,
     * otherwise it becomes the plain text, and message_type itself is stored as the attachment
     * catalog.
     */
    private void applyLastMessage(Conversation conversation, JSONObject last_message) {
        if (last_message != null) {
            conversation.setLast_msg_id(last_message.getIntValue("id"));
            conversation.setLast_msg_system(last_message.getString("system"));
            conversation.setLast_msg_type(last_message.getString("type"));
            conversation.setLast_msg_sender_id(last_message.getIntValue("sender_id"));
            conversation.setLast_msg_att_id(last_message.getIntValue("file_id"));
            conversation.setLast_msg_att_title(last_message.getString("name"));

            String message_type = last_message.getString("message_type");
            if ("rich_content_message".equals(message_type) || "notification".equals(message_type)) {
                conversation.setLast_msg_article_title(last_message.getString("body"));
            } else {
                conversation.setLast_msg_text(last_message.getString("body"));
            }

            conversation.setLast_msg_att_catalog(message_type);
        }
    }

    /**
     * Builds the participant id string for the conversation. A multi-user conversation keeps every
     * id, while a one-to-one conversation drops the current user's id: ids [5, 9] with current
     * user 5 give "9", but a group with the same ids gives "5,9". It reads isMultiUser, so
     * setMulti_user must run before this.
     */
    private void applyInterlocutorIds(Conversation conversation, JSONObject user_ids, int current_user_id) {
        JSONArray interlocutor_user_ids = user_ids.getJSONArray("ids");
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < interlocutor_user_ids.size(); i++) {
            if (conversation.isMultiUser()) {
                stringBuffer.append(interlocutor_user_ids.getIntValue(i)).append(",");
            } else if (current_user_id != interlocutor_user_ids
                    .getIntValue(i)) {
                stringBuffer.append(interlocutor_user_ids.getIntValue(i)).append(",");
            }
        }
        String interlocutor_user_id_str = stringBuffer.toString();
        // Each appended id leaves a trailing comma, and any comma means at least one id was
        // appended, so cutting the last character removes it: "5,9," becomes "5,9".
        if (interlocutor_user_id_str.indexOf(",") != -1) {
            interlocutor_user_id_str = interlocutor_user_id_str.substring(0, interlocutor_user_id_str.length() - 1);
        }


        // Nothing was appended when the id list is empty, or when a one-to-one list holds only the
        // current user. The current user's id is then used, so the field is never left empty.
        if ("".equals(interlocutor_user_id_str)) {
            interlocutor_user_id_str = String.valueOf(current_user_id);
        }
        conversation.setInterlocutor_user_ids(interlocutor_user_id_str);
    }


    /**
     * Returns null for null json. Otherwise the current user defaults to the account's current
     * identity, but an identity map entry for the conversation's network_id overrides it. The
     * participant filter then uses the identity that belongs to that network.
     */
    public Conversation parseConversation(JSONObject json) {
        Conversation conversation = null;
        if (json == null) {
            conversation = null;
        } else {
            conversation = new Conversation();
            int network_id = json.getIntValue("network_id");
            Map<String, String> identityMap = UserCache.getInstance().getUserAccount().getNetworkIdentifyMap();
            int current_user_id = UserCache.getInstance().getUserAccount().getCurrentIdentity().getId();

            if (identityMap.containsKey(String.valueOf(network_id))) {
                current_user_id = Integer.parseInt(UserCache.getInstance().getUserAccount().getNetworkIdentifyMap().get(String.valueOf(network_id)));
            }
            conversation.setConversation_id(json.getIntValue("id"));
            conversation.setConversation_name(json.getString("name"));
            conversation.setCreator_id(json.getIntValue("creator_id"));
            conversation.setCurrent_user_id(current_user_id);
            conversation.setMulti_user(json.getString("is_multi_user"));
            conversation.setNotify(json.getString("remind"));

            JSONObject user_ids = json.getJSONObject("user_ids");

            // Must follow setMulti_user above, because the participant filter depends on the
            // multi-user flag.
            applyInterlocutorIds(conversation, user_ids, current_user_id);
            applyLastMessage(conversation, json.getJSONObject("last_message"));

            conversation.setOcu_id(json.getIntValue("ocu_id"));
            conversation.setUpdate_at(DateUtils.formatDateString(json.getString("updated_at"), null));
            conversation.setType(json.getString("type"));
            conversation.setWeb_url(json.getString("web_url"));
            conversation.setApi_url(json.getString("api_url"));
            conversation.setAvatar_url(json.getString("avatar_url"));
            conversation.setFeed_id(json.getIntValue("feed_id"));
            conversation.setGraph_id(json.getString("graph_id"));
            conversation.setTop_at("");

            // A missing or empty message_order falls back to "asc".
            String order_by = json.getString("message_order");
            if (order_by != null && !"".equals(order_by)) {
                conversation.setMessage_order(order_by);
            } else {
                conversation.setMessage_order("asc");
            }


        }
        return conversation;
    }

    /**
     * Decodes the base64 image into a new file under the image engine directory. The file name is
     * the current time in milliseconds plus a random UUID, so two writes in the same millisecond
     * still get distinct names. Write errors are printed and swallowed.
     */
    private void saveThumbnailFile(final ConversationMessage message, String base64) {
        if (base64 != null && !"".equals(base64)) {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            File thumbnailFile = null;
            try {
                String imageDirPath = MXKit.getInstance()
                        .getKitConfiguration().getImageEnginePath();
                thumbnailFile = new File(imageDirPath + "/"
                        + System.currentTimeMillis() + "_" + UUID.randomUUID());
                FileOutputStream fout = new FileOutputStream(thumbnailFile);
                fout.write(bytes);
                fout.flush();
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The local file replaces the remote thumbnail_url only when bytes were actually
            // written; after a failed or empty write the URL taken from the JSON stays.
            if (thumbnailFile != null && thumbnailFile.length() > 0) {
                message.setThumbnail_url("file://" + thumbnailFile.getAbsolutePath());
            }
        }
    }

    /**
     * Stores voice data as <voice dir>/<file_id><extension>, where the extension runs from the
     * last dot in the message name: file_id 42 and name "clip.amr" give "42.amr". It needs setName
     * and setFile_id to have run first.
     */
    private void saveAttachmentFile(final ConversationMessage message, String base64) {
        if (base64 != null && !"".equals(base64)) {
            String title = message.getName();
            String extendText = title.substring(title.lastIndexOf("."), title.length());
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            try {
                File voiceFile = new File(CachePaths.getVoiceDir()
                        + File.separator + message.getFile_id() + extendText);
                // Both paths are made canonical, and the write goes ahead only if the target's
                // parent is the voice directory itself. An extension containing separators or ".."
                // therefore cannot place the file anywhere else; in that case the method returns
                // without writing.
                File voiceDir = new File(String.valueOf(CachePaths.getVoiceDir())).getCanonicalFile();
                if (!voiceDir.equals(voiceFile.getCanonicalFile().getParentFile())) {
                    return;
                }
                FileOutputStream fout = new FileOutputStream(voiceFile);
                fout.write(bytes);
                fout.flush();
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Returns null for null json. It also returns null when the message's network_id has no entry
     * in the user's identity map, so such a message is dropped rather than left half-filled.
     */
    public ConversationMessage parseConversationMessage(JSONObject json) {
        ConversationMessage conversationMessage = null;
        if (json == null) {
            conversationMessage = null;
        } else {
            conversationMessage = new ConversationMessage();
            int network_id = json.getIntValue("network_id");
            conversationMessage.setNetwork_id(network_id);
            Map<String, String> identityMap = UserCache.getInstance().getUserAccount().getNetworkIdentifyMap();
            int current_user_id = -1;
            if (identityMap.containsKey(String.valueOf(network_id))) {
                current_user_id = Integer.parseInt(identityMap.get(String.valueOf(network_id)));
                conversationMessage.setMessage_id(json.getIntValue("id"));
                conversationMessage.setConversation_id(json.getIntValue("conversation_id"));
                conversationMessage.setCurrent_user_id(current_user_id);
                conversationMessage.setSender_id(json.getIntValue("sender_id"));
                conversationMessage.setType(json.getString("type"));
                conversationMessage.setCreated_at(DateUtils.formatDateString(json.getString("created_at"), null));


                JSONObject body = null;

                String message_type = json.getString("message_type");
                // Article-style messages expect body to be an object. If reading it as one fails
                // or it is absent, the raw body is kept as text and the type becomes
                // "text_message", so the message is treated as plain text.
                if ("rich_content_message".equals(message_type) || "notification".equals(message_type)) {
                    try {
                        body = json.getJSONObject("body");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (body != null) {
                        conversationMessage.setArticle_count(body.getIntValue("article_count"));
                        boolean groupSecret = body.getBooleanValue("secret");
                        JSONArray articles = body.getJSONArray("articles");
                        for (JSONObject jsonObject : (Iterable<JSONObject>) (Iterable) articles) {
                            // The group-level secret flag is copied into each article before
                            // serialising, so every article in the stored JSON carries it.
                            jsonObject.put("secret", groupSecret);
                        }
                        conversationMessage.setArticles_json(articles.toJSONString());
                        conversationMessage.convertArticleList();
                    } else {
                        conversationMessage.setBody_text(json.getString("body"));
                        message_type = "text_message";
                    }

                } else if ("share_link".equals(message_type)) {
                    ShareLink shareLink = new ShareLink();
                    shareLink.setDesc(json.getString("description"));
                    shareLink.setTitle(json.getString("title"));
                    shareLink.setUrl(json.getString("url"));
                    shareLink.setThumbnail(json.getString("thumbnail_url"));
                    shareLink.setAppUrl(json.getString("app_url"));
                    shareLink.setOcu_id(json.getString("ocu_id"));
                    conversationMessage.setShareLink(shareLink);
                    conversationMessage.convertShareGraphJson();
                } else {
                    conversationMessage.setBody_text(json.getString("body"));
                }

                // Set after the branches so that a "text_message" fallback is the type that gets
                // stored.
                conversationMessage.setMessage_type(message_type);
                conversationMessage.setContent_type(json.getString("content_type"));
                conversationMessage.setFile_id(json.getIntValue("file_id"));
                conversationMessage.setIcon(json.getString("icon"));
                conversationMessage.setName(json.getString("name"));
                conversationMessage.setSize(json.getIntValue("size"));
                // Duration arrives as a fractional number and is rounded up: 2.1 becomes 3, and 0
                // stays 0.
                conversationMessage.setDuration((int) Math.ceil(json.getDoubleValue("duration")));
                conversationMessage.setDownload_url(json.getString("download_url"));
                conversationMessage.setPreview(json.getString("preview"));
                conversationMessage.setPreview_url(json.getString("preview_url"));
                conversationMessage.setThumbnail_url(json.getString("thumbnail_url"));
                // The full-size preview is the thumbnail URL with a "/1280x1280" size suffix
                // appended.
                conversationMessage.setOpen_preview_url(json.getString("thumbnail_url") + "/1280x1280");
                conversationMessage.setSystem(json.getString("system"));
                conversationMessage.setDirect_to_user_id(json.getIntValue("direct_to_user_id"));
                conversationMessage.setGraph_id(json.getString("graph_id"));

                // These run last because they read the name and file_id set above, and the
                // thumbnail write may replace thumbnail_url.
                saveThumbnailFile(conversationMessage, json.getString("image_base64"));
                saveAttachmentFile(conversationMessage, json.getString("voice_base64"));
            } else {
                conversationMessage = null;
            }
        }

        return conversationMessage;
    }
}
