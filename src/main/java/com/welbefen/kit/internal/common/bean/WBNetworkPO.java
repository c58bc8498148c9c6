/*
 * Property holder for one joined network: its id, the user id tied to it, name, web URL, primary
 * and external flags, and several counters. UserAccount keeps these in joined_networks and indexes
 * them by id.
 */
package com.welbefen.kit.internal.common.bean;

public class WBNetworkPO extends AbstractPO {
    private static final long serialVersionUID = -1583241187172071187L;

    /**
     * Identifies the network within UserAccount. addNetworkInfo and removeNetworkInfo match on
     * this id, and its string form is the networkIdentifyMap key.
     */
    private int id;

    /**
     * Copied as a string into UserAccount.networkIdentifyMap, as the value for this network's id.
     */
    private int with_user_id;

    private String name;
    
    private String web_url;

    /**
     * The counters default to 0 and change only through their setters; nothing in this class adds
     * to them or resets them.
     */
    private int following_feed_count;

    private int unseen_private_messages_count;

    private int unseen_notification_count;

    /**
     * Both flags default to false until set.
     */
    private boolean is_primary;

    private boolean is_external;

    private int pending_requests_count;

    public int getFollowing_feed_count() {
        return following_feed_count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPending_requests_count() {
        return pending_requests_count;
    }

    public int getUnseen_notification_count() {
        return unseen_notification_count;
    }

    public int getUnseen_private_messages_count() {
        return unseen_private_messages_count;
    }

    public int getWith_user_id() {
        return with_user_id;
    }

    public boolean isIs_external() {
        return is_external;
    }

    public boolean isIs_primary() {
        return is_primary;
    }

    public void setFollowing_feed_count(int following_feed_count) {
        this.following_feed_count = following_feed_count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_external(boolean is_external) {
        this.is_external = is_external;
    }

    public void setIs_primary(boolean is_primary) {
        this.is_primary = is_primary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPending_requests_count(int pending_requests_count) {
        this.pending_requests_count = pending_requests_count;
    }

    public void setUnseen_notification_count(int unseen_notification_count) {
        this.unseen_notification_count = unseen_notification_count;
    }

    public void setUnseen_private_messages_count(int unseen_private_messages_count) {
        this.unseen_private_messages_count = unseen_private_messages_count;
    }

    public void setWith_user_id(int with_user_id) {
        this.with_user_id = with_user_id;
    }

	public String getWeb_url() {
		return web_url;
	}

	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}
}
