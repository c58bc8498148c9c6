/*
 * Represents a group as mapped from JSON by AbstractPO.mapToBean, with mostly plain fields plus
 * two nested objects. setNetwork and setStats take Object so that setValue's fallback branch hands
 * them the raw nested JSONObject, which they map again into a WBNetworkPO or a GroupStatusPO. The
 * public flag is stored twice: setPublic writes both public_flag and public_group, while
 * setPublic_group writes only public_group.
 */
package com.welbefen.kit.internal.common.bean;

import com.alibaba.fastjson.JSONObject;

public class GroupPO extends AbstractPO {

    private static final long serialVersionUID = 6823011780710338336L;


    /**
     * admin and free_leave are filled from the keys admin and free_leave and read through isAdmin
     * and isFree_leave.
     */
    private boolean admin;

    private String api_url;

    private String avatar_url;

    private int category_id;

    private String created_at;

    private String description;

    private boolean free_leave;

    private String full_name;

    private String has_joined;

    private String has_joined_by;

    private int id;

    private boolean main;

    /**
     * members_count and updates_count are separate from the counts in stats, and nothing here
     * keeps the two in step.
     */
    private int members_count;

    private String name;

    /**
     * Holds either the result of mapping a nested JSONObject or a WBNetworkPO passed in directly;
     * otherwise it stays null.
     */
    private WBNetworkPO network;

    private boolean public_group;

    private boolean public_flag;


    private GroupStatusPO stats;

    private String type;

    private int updates_count;

    private String url;

    private String web_url;

    public String getApi_url() {
        return this.api_url;
    }

    public String getAvatar_url() {
        return this.avatar_url;
    }

    public int getCategory_id() {
        return this.category_id;
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFull_name() {
        return this.full_name;
    }

    public String getHas_joined() {
        return this.has_joined;
    }

    public String getHas_joined_by() {
        return this.has_joined_by;
    }

    public int getId() {
        return this.id;
    }

    public int getMembers_count() {
        return this.members_count;
    }

    public String getName() {
        return this.name;
    }

    public WBNetworkPO getNetwork() {
        return this.network;
    }

    public GroupStatusPO getStats() {
        return this.stats;
    }

    public String getType() {
        return this.type;
    }

    public int getUpdates_count() {
        return this.updates_count;
    }

    public String getUrl() {
        return this.url;
    }

    public String getWeb_url() {
        return this.web_url;
    }

    public boolean isAdmin() {
        return this.admin;
    }

    public boolean isFree_leave() {
        return this.free_leave;
    }

    public boolean isMain() {
        return this.main;
    }

    /**
     * Reads public_flag, which only setPublic writes, so calling setPublic_group alone leaves this
     * false.
     */
    public boolean isPublic() {
        return this.public_flag;
    }

    public boolean isPublic_group() {
        return this.public_group;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFree_leave(boolean free_leave) {
        this.free_leave = free_leave;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setHas_joined(String has_joined) {
        this.has_joined = has_joined;
    }

    public void setHas_joined_by(String has_joined_by) {
        this.has_joined_by = has_joined_by;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public void setMembers_count(int members_count) {
        this.members_count = members_count;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A JSONObject is mapped into a new WBNetworkPO and an existing WBNetworkPO is stored as is;
     * null or any other type, such as a HashMap, is ignored and the previous value is kept.
     */
    public void setNetwork(Object network) {

        if (network != null && network instanceof JSONObject) {

            this.network = (WBNetworkPO) new WBNetworkPO().mapToBean(network);


        } else if (network != null && (network instanceof WBNetworkPO)) {

            this.network = (WBNetworkPO) network;
        }

    }

    /**
     * Sets both flags, so after setPublic(true) both isPublic and isPublic_group return true;
     * because getMethods order is unspecified, a source with both public and public_group keys may
     * leave either value in public_group.
     */
    public void setPublic(boolean public_flag) {
        this.public_flag = public_flag;
        this.public_group = public_flag;
    }

    public void setPublic_group(boolean public_group) {
        this.public_group = public_group;
    }

    /**
     * Follows the same rules as setNetwork, and the nested JSON is mapped through GroupStatusPO's
     * own setters.
     */
    public void setStats(Object statsObj) {
        if (statsObj != null && statsObj instanceof JSONObject) {

            GroupStatusPO groupStatus = (GroupStatusPO) new GroupStatusPO().mapToBean(statsObj);
            this.stats = groupStatus;

        } else if (statsObj != null && statsObj instanceof GroupStatusPO) {

            this.stats = (GroupStatusPO) statsObj;
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdates_count(int updates_count) {
        this.updates_count = updates_count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

}
