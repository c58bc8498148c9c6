/*
 * Holds an account's profile fields together with its joined networks and one UserIdentity per
 * network, keyed by the network id as a string. addNetworkInfo and removeNetworkInfo keep
 * joined_networks and networkIdentifyMap in step. addUserIdentify fills identityMap and picks the
 * home identity as main and, if no identity is current yet, as current. The getters return the
 * same list and map objects, so a caller that mutates them changes this account directly.
 */
package com.welbefen.kit.internal.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAccount implements Serializable {

  private static final long serialVersionUID = 7286007667795187070L;

  private String account_channel;

  private String email;

  private String feedback_channel;

  private int account_id;

  private String login_name;

  private List<WBNetworkPO> joined_networks = new ArrayList<WBNetworkPO>();

  private Map<String, UserIdentity> identityMap = new HashMap<String, UserIdentity>();

  private Map<String, String> networkIdentifyMap = new HashMap<String, String>();

  /**
   * Changed only through setDirty; none of the add or remove methods touch it.
   */
  private boolean isDirty = false;

  private UserIdentity currentIdentity;

  private int mainIdentityID;

  /**
   * Replaces rather than duplicates: any network with the same id is removed first, then the new
   * one is appended and its with_user_id is recorded. For example, id 5 with with_user_id 42
   * stores "5" -> "42". A null argument is ignored.
   */
  public void addNetworkInfo(WBNetworkPO networkPO) {
    if (networkPO != null) {
      this.removeNetworkInfo(networkPO.getId());
      joined_networks.add(networkPO);
      networkIdentifyMap.put(String.valueOf(networkPO.getId()), String.valueOf(networkPO.getWith_user_id()));
    }
  }

  /**
   * A later identity for the same network_id replaces the earlier one. Only home identities update
   * mainIdentityID, and currentIdentity is set only while it is still null. The first home
   * identity added therefore stays current until setCurrentIdentity changes it.
   */
  public void addUserIdentify(UserIdentity identity) {
    if (identity != null) {
      identityMap.put(String.valueOf(identity.getNetwork_id()), identity);
      if (identity.isHome_user()) {
        this.mainIdentityID = identity.getId();
        if (this.currentIdentity == null) {
          this.currentIdentity = identity;
        }
      }
    }
  }

  public String getAccount_channel() {
    return account_channel;
  }

  public int getAccount_id() {
    return account_id;
  }

  public UserIdentity getCurrentIdentity() {
    return currentIdentity;
  }

  public String getEmail() {
    return email;
  }

  public String getFeedback_channel() {
    return feedback_channel;
  }

  public Map<String, UserIdentity> getIdentityMap() {
    return identityMap;
  }

  public List<WBNetworkPO> getJoined_networks() {
    return joined_networks;
  }

  public String getLogin_name() {
    return login_name;
  }

  public int getMainIdentityID() {
    return mainIdentityID;
  }

  public Map<String, String> getNetworkIdentifyMap() {
    return networkIdentifyMap;
  }

  public boolean isDirty() {
    return isDirty;
  }

  /**
   * Loops over a copy so that removing from joined_networks inside the loop does not throw
   * ConcurrentModificationException. Every entry with this id is removed, and the map entry is
   * dropped even when no network matched.
   */
  public void removeNetworkInfo(int networkId) {
    List<WBNetworkPO> mList = new ArrayList<WBNetworkPO>();
    mList.addAll(joined_networks);
    for (WBNetworkPO networkPO : mList) {
      if (networkPO.getId() == networkId) {
        joined_networks.remove(networkPO);
      }
    }
    networkIdentifyMap.remove(String.valueOf(networkId));
  }

  /**
   * Drops only the map entry; mainIdentityID and currentIdentity keep their values.
   */
  public void removeUserIdentify(int network_id) {
    identityMap.remove(String.valueOf(network_id));
  }

  public void setAccount_channel(String account_channel) {
    this.account_channel = account_channel;
  }

  public void setAccount_id(int account_id) {
    this.account_id = account_id;
  }

  public void setCurrentIdentity(UserIdentity currentIdentity) {
    this.currentIdentity = currentIdentity;
  }

  public void setDirty(boolean isDirty) {
    this.isDirty = isDirty;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setFeedback_channel(String feedback_channel) {
    this.feedback_channel = feedback_channel;
  }

  public void setIdentityMap(Map<String, UserIdentity> identityMap) {
    this.identityMap = identityMap;
  }

  public void setJoined_networks(List<WBNetworkPO> joined_networks) {
    this.joined_networks = joined_networks;
  }

  public void setLogin_name(String login_name) {
    this.login_name = login_name;
  }

  public void setMainIdentityID(int mainIdentityID) {
    this.mainIdentityID = mainIdentityID;
  }

  public void setNetworkIdentifyMap(Map<String, String> networkIdentifyMap) {
    this.networkIdentifyMap = networkIdentifyMap;
  }
}
