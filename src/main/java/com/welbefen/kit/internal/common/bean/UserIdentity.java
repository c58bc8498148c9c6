/*
 * Serializable profile of a user within one network: ids, names, department and area fields, the
 * admin and home-user flags, and lists of groups and menu entries. UserAccount files each identity
 * under its network_id and treats the one with home_user set as the main identity. getAvatar_url
 * turns the stored path into a full address using the server host from MXKit, while
 * getAvatar_urlForDB returns the raw stored value. getCurrentGroup resolves a joined group id
 * through UserCache.
 */
package com.welbefen.kit.internal.common.bean;

import com.welbefen.kit.MXKit;
import com.welbefen.kit.UserCache;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserIdentity implements Serializable {

  private static final long serialVersionUID = -6183012015959670949L;

  private String avatar_url;

  private String name;

  /**
   * UserAccount converts this to a string and uses it as the identityMap key, so two identities
   * with the same network_id cannot both be kept there.
   */
  private int network_id;

  private String network_name;

  /**
   * When true, UserAccount.addUserIdentify records this identity's id as mainIdentityID.
   */
  private boolean home_user;

  private String type;

  private int id;

  private int following_feed_unseen_count;

  private int dept_id;

  private String dept_code;

  private String dept_name;

  private String area_code;

  private boolean external_network;

  private boolean admin;

  private List<UserGroupCategory> displayGroupCategories = new ArrayList<UserGroupCategory>();

  private List<String> displayGroups = new ArrayList<String>();

  /**
   * Group ids are stored as strings; getCurrentGroup matches against them through String.valueOf.
   */
  private List<String> joined_groups = new ArrayList<String>();

  private List<OcuMenuInfo> ocuMenuInfoList = new ArrayList<OcuMenuInfo>();

  public String getArea_code() {
    return area_code;
  }

  public String getAvatar_url() {
    // A null or empty stored value gives null instead of a bare host. Otherwise the value is
    // prefixed with the host H. For example, "img/a.png" becomes H + File.separator + "img/a.png",
    // while a value that already starts with File.separator is appended to H directly.
    if (avatar_url != null && !"".equals(avatar_url)) {
      if (!avatar_url.startsWith(File.separator)) {
        return MXKit.getInstance().getKitConfiguration().getServerHost() + File.separator + avatar_url;
      } else {
        return MXKit.getInstance().getKitConfiguration().getServerHost() + avatar_url;
      }
    } else {
      return null;
    }
  }

  /**
   * Returns the stored value without the host prefix, for code that must keep it unchanged.
   */
  public String getAvatar_urlForDB() {
    return avatar_url;
  }

  public GroupPO getCurrentGroup(int groupId) {
    // Only ids listed in joined_groups are looked up, so a group that is cached but not joined
    // yields null. For a joined id, whatever the cache returns is passed back as is.
    if (joined_groups != null && !joined_groups.isEmpty() && joined_groups.contains(String.valueOf(groupId))) {
      return UserCache.getInstance().getGroups().get(String.valueOf(groupId));
    }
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

  public void setArea_code(String area_code) {
    this.area_code = area_code;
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

  public void setOcuMenuInfoList(List<OcuMenuInfo> menuInfoList) {
    this.ocuMenuInfoList = menuInfoList;
  }

  public void setType(String type) {
    this.type = type;
  }

}
