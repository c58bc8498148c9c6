/*
 * Holds a signed-in account: profile fields, feature flags that default to true, the user's
 * identities keyed by network id, the joined networks, and a sorted menu list. addNetworkInfo and
 * removeNetworkInfo keep joined_networks and networkIdentifyMap in step with each other.
 * addUserIdentify records a home-user identity as the main one, and as the current one if none is
 * set yet. Getters return the live collections themselves, so callers that edit them change the
 * account state directly.
 */
package com.welbefen.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class UserAccount implements Serializable {

    private static final long serialVersionUID = 7286007667795187070L;

    private int account_id;

    private String account_channel;

    private String login_name;

    private String email;

    private int mainIdentityID;

    private String feedback_channel;

    private boolean isDirty = false;

    /**
     * Filled by addUserIdentify only while it is still null; after that it changes only through
     * setCurrentIdentity.
     */
    private UserIdentity currentIdentity;

    private List<MenuInfo> menuList = new ArrayList<MenuInfo>();

    private boolean extNetwork = true;

    private boolean contactOcu = true;

    private boolean mxMail = true;

    private boolean qrScan = true;

    /**
     * Keys are network ids in string form, for example 12 becomes "12", so lookups must use
     * String.valueOf as well.
     */
    private Map<String, UserIdentity> identityMap = new HashMap<String, UserIdentity>();

    private List<WBNetworkPO> joined_networks = new ArrayList<WBNetworkPO>();

    /**
     * Maps a network id string to that network's with_user_id string, for example "12" to "345";
     * it is kept in step with joined_networks.
     */
    private Map<String, String> networkIdentifyMap = new HashMap<String, String>();

    public void addNetworkInfo(WBNetworkPO network) {
        if (network != null) {
            // Removing first makes a repeated add replace the entry for that id instead of adding
            // a duplicate to the list.
            removeNetworkInfo(network.getId());
            joined_networks.add(network);
            networkIdentifyMap.put(String.valueOf(network.getId()), String.valueOf(network.getWith_user_id()));
        }
    }

    public void addUserIdentify(UserIdentity userIdentify) {
        if (userIdentify != null) {
            // A second identity with the same network id replaces the first one.
            identityMap.put(String.valueOf(userIdentify.getNetwork_id()), userIdentify);
            if (userIdentify.isHome_user()) {
                // Every home-user identity overwrites mainIdentityID, so the last one added wins;
                // currentIdentity takes only the first.
                mainIdentityID = userIdentify.getId();
                if (currentIdentity == null) {
                    currentIdentity = userIdentify;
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

    public List<MenuInfo> getMenuList() {
        return menuList;
    }

    public Map<String, String> getNetworkIdentifyMap() {
        return networkIdentifyMap;
    }

    public boolean isContactOcu() {
        return contactOcu;
    }

    public boolean isDirty() {
        return isDirty;
    }

    public boolean isExtNetwork() {
        return extNetwork;
    }

    public boolean isMxMail() {
        return mxMail;
    }

    public boolean isQrScan() {
        return qrScan;
    }

    public void removeNetworkInfo(int networkId) {
        List<WBNetworkPO> tmpList = new ArrayList<WBNetworkPO>();
        // Loops over a copy, because removing from joined_networks while iterating it would throw
        // ConcurrentModificationException; every entry with a matching id is removed.
        tmpList.addAll(joined_networks);
        for (WBNetworkPO network : tmpList) {
            if (network.getId() == networkId) {
                joined_networks.remove(network);
            }
        }
        // The map entry is removed even when no list entry matched.
        networkIdentifyMap.remove(String.valueOf(networkId));
    }

    public void removeUserIdentify(int networkId) {
        // Only the map entry goes; currentIdentity and mainIdentityID keep any identity that was
        // removed.
        identityMap.remove(String.valueOf(networkId));
    }

    public void setAccount_channel(String account_channel) {
        this.account_channel = account_channel;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public void setContactOcu(boolean contactOcu) {
        this.contactOcu = contactOcu;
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

    public void setExtNetwork(boolean extNetwork) {
        this.extNetwork = extNetwork;
    }

    public void setFeedback_channel(String feedback_channel) {
        this.feedback_channel = feedback_channel;
    }

    /**
     * Replaces the map with the caller's instance; later addUserIdentify calls write into that
     * instance.
     */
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

    public void setMenuList(List<MenuInfo> menuList) {
        // The TreeSet sorts the menus with MenuInfoComparator and keeps only one of any entries
        // the comparator rates equal (compare returns 0); a null argument throws
        // NullPointerException at addAll.
        Set<MenuInfo> tmpMenuList = new TreeSet<MenuInfo>(new MenuInfoComparator());
        tmpMenuList.addAll(menuList);
        for (MenuInfo info : tmpMenuList) {
            // The sorted entries are appended to the existing list rather than replacing it, so
            // calling this twice with the same menus lists them twice.
            this.menuList.add(info);
        }
    }

    public void setMxMail(boolean mxMail) {
        this.mxMail = mxMail;
    }

    public void setNetworkIdentifyMap(Map<String, String> networkIdentifyMap) {
        this.networkIdentifyMap = networkIdentifyMap;
    }

    public void setQrScan(boolean qrScan) {
        this.qrScan = qrScan;
    }

}
