/*
 * Serializable data holder for one chat message: the chat it belongs to (its ID and avatar), the
 * message ID, its text, sender and name, a creation time, and whether the chat has several users.
 * It holds no logic beyond getters and setters, so each field keeps its Java default (null, 0 or
 * false) until a setter assigns it.
 */
package com.welbefen.kit.api.bean;

import java.io.Serializable;

public class ChatMessage implements Serializable {
    /**
     * A fixed stream version ID lets serialized instances be read back as long as the field layout
     * stays compatible; changing the fields without minding it can make deserialization fail.
     */
    private static final long serialVersionUID = -415238428005170187L;
    private String            chatAvatar;
    private int               chatID;
    private String            content;
    private long              createdTime;
    private int               id;
    private String            name;
    private String            sender;
    private boolean           multiUser;

    public String getChatAvatar() {
        return chatAvatar;
    }

    public int getChatID() {
        return chatID;
    }

    public String getContent() {
        return content;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSender() {
        return sender;
    }

    public boolean isMultiUser() {
        return multiUser;
    }

    public void setChatAvatar(String chatAvatar) {
        this.chatAvatar = chatAvatar;
    }

    public void setChatID(int chatID) {
        this.chatID = chatID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMultiUser(boolean multiUser) {
        this.multiUser = multiUser;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
