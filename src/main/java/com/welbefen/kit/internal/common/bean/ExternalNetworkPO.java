/*
 * Holds one external network's fields as filled by AbstractPO.mapToBean from snake_case keys such
 * as message_count and user_count. Every accessor is a plain field read or write except the avatar
 * URL getter, which returns the stored value with the server host prefixed.
 */
package com.welbefen.kit.internal.common.bean;

import com.welbefen.kit.MXKit;

public class ExternalNetworkPO extends AbstractPO {

    private static final long serialVersionUID = -131287962140940999L;

    private String avatar_url;
    private int message_count;
    private String joined;
    private String type;
    private String name;
    private String web_url;
    private int user_count;
    private int id;
    private int permission;

    /**
     * Prepends the server host from the MXKit singleton's kit configuration on every call, so a
     * stored path such as /avatar/1 comes back as that host followed by /avatar/1, while the field
     * keeps the unprefixed value.
     */
    public String getAvatar_url() {
        return MXKit.getInstance().getKitConfiguration().getServerHost() + avatar_url;
    }

    public int getId() {
        return id;
    }

    public String getJoined() {
        return joined;
    }

    public int getMessage_count() {
        return message_count;
    }

    public String getName() {
        return name;
    }

    public int getPermission() {
        return permission;
    }

    public String getType() {
        return type;
    }

    public int getUser_count() {
        return user_count;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJoined(String joined) {
        this.joined = joined;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
