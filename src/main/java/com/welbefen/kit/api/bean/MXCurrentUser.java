package com.welbefen.kit.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user as the kit hands it to the host app: the current identity and the
 * joined networks.
 */
public class MXCurrentUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String loginName;
    private String avatarUrl;
    private int networkID;
    private List<MXNetwork> networks;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getNetworkID() {
        return networkID;
    }

    public void setNetworkID(int networkID) {
        this.networkID = networkID;
    }

    public List<MXNetwork> getNetworks() {
        return networks;
    }

    public void setNetworks(List<MXNetwork> networks) {
        this.networks = networks;
    }
}
