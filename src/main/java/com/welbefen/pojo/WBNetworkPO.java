package com.welbefen.pojo;

/**
 * A joined network as older versions stored it in the account: its id and the user id in it.
 */
public class WBNetworkPO extends WBAbstractPO {
    private static final long serialVersionUID = 1L;

    private int id;
    private int with_user_id;
    private String name;
    private String web_url;

    public int getId() {
        return id;
    }

    public int getWith_user_id() {
        return with_user_id;
    }
}
