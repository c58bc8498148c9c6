/*
 * Holds one identity of a user within a network: person, department and network fields, role
 * flags, an unseen count, and lists of display group categories, group names and menu entries.
 * getAvatar_url turns the stored path into a full address by prefixing the server host from the
 * MXKit configuration. getAvatar_urlForDB returns the stored value as it is. UserAccount keys
 * these objects by network_id and treats the home_user one as the main identity.
 */
package com.welbefen.pojo;

import com.welbefen.kit.MXKit;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserIdentity implements Serializable {

    private static final long serialVersionUID = -6183012015959670949L;

    private int id;

    private int dept_id;

    private String name;

    private String avatar_url;

    /**
     * UserAccount.addUserIdentify reads this flag to pick the main identity, and the current
     * identity if none is set yet.
     */
    private boolean home_user;

    private String type;

    private boolean admin;

    private String dept_code;

    private String dept_name;

    private boolean external_network;

    /**
     * UserAccount uses String.valueOf of this value as the identity's key.
     */
    private int network_id;

    private String network_name;

    private int following_feed_unseen_count;

    private List<UserGroupCategory> displayGroupCategories = new ArrayList<UserGroupCategory>();

    private List<String> displayGroups = new ArrayList<String>();

    private List<String> joined_groups = new ArrayList<String>();

    /**
     * Each list starts empty, but its setter swaps in the caller's list as it is, which may be
     * null.
     */
    private List<OcuMenuInfo> ocuMenuInfoList = new ArrayList<OcuMenuInfo>();

    public String getAvatar_url() {
        // A missing or empty path gives null, so callers never get a bare host back.
        if (avatar_url == null || "".equals(avatar_url)) {
            return null;
        }

        // Joins host and path with exactly one separator: with host H, a stored "a/b.png" becomes
        // H + "/a/b.png", and a stored "/a/b.png" is used as it is, giving the same result.
        if (!avatar_url.startsWith(File.separator)) {
            return MXKit.getInstance().getKitConfiguration().getServerHost() + File.separator + avatar_url;
        }

        return MXKit.getInstance().getKitConfiguration().getServerHost() + avatar_url;
    }

    /**
     * Returns the raw stored path, without the host prefix.
     */
    public String getAvatar_urlForDB() {
        return avatar_url;
    }

    public WBGroupPO getCurrentGroup(int chatType) {
        return null;
    }

    public String getDept_code() {
        return dept_code;
    }

    public int getDept_id() {
        return dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public List<UserGroupCategory> getDisplayGroupCategories() {
        return displayGroupCategories;
    }

    public List<String> getDisplayGroups() {
        return displayGroups;
    }

    public int getFollowing_feed_unseen_count() {
        return following_feed_unseen_count;
    }

    public int getId() {
        return id;
    }

    public List<String> getJoined_groups() {
        return joined_groups;
    }

    public String getName() {
        return name;
    }

    public int getNetwork_id() {
        return network_id;
    }

    public String getNetwork_name() {
        return network_name;
    }

    public List<OcuMenuInfo> getOcuMenuInfoList() {
        return ocuMenuInfoList;
    }

    public String getType() {
        return type;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isExternal_network() {
        return external_network;
    }

    public boolean isHome_user() {
        return home_user;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setDisplayGroupCategories(List<UserGroupCategory> displayGroupCategories) {
        this.displayGroupCategories = displayGroupCategories;
    }

    public void setDisplayGroups(List<String> displayGroups) {
        this.displayGroups = displayGroups;
    }

    public void setExternal_network(boolean external_network) {
        this.external_network = external_network;
    }

    public void setFollowing_feed_unseen_count(int following_feed_unseen_count) {
        this.following_feed_unseen_count = following_feed_unseen_count;
    }

    public void setHome_user(boolean home_user) {
        this.home_user = home_user;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJoined_groups(List<String> joined_groups) {
        this.joined_groups = joined_groups;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetwork_id(int network_id) {
        this.network_id = network_id;
    }

    public void setNetwork_name(String network_name) {
        this.network_name = network_name;
    }

    public void setOcuMenuInfoList(List<OcuMenuInfo> ocuMenuInfoList) {
        this.ocuMenuInfoList = ocuMenuInfoList;
    }

    public void setType(String type) {
        this.type = type;
    }
}
