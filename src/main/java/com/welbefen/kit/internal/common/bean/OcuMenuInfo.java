/*
 * Serializable value holder for one menu entry: id, name, avatar URL, ocuId, type, a
 * followed_by_current flag and an int resId. Each field is read and written only through its own
 * getter and setter, with no checks or derived values. UserIdentity keeps a list of these.
 */
package com.welbefen.kit.internal.common.bean;

import java.io.Serializable;

public class OcuMenuInfo implements Serializable {

    /**
     * Keep this value fixed, because Java deserialization rejects data that was written under a
     * different value.
     */
    private static final long serialVersionUID = 4649879986335686418L;

    private int id;

    private String name;

    private String avatar_url;

    private String ocuId;

    private boolean followed_by_current;

    private String type;

    private int resId;

    public OcuMenuInfo() {
        super();
    }

    /**
     * Sets only resId. The other ints stay 0, the strings stay null and followed_by_current stays
     * false until their setters run.
     */
    public OcuMenuInfo(int resId) {
        super();
        this.resId = resId;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOcuId() {
        return ocuId;
    }

    public int getResId() {
        return resId;
    }

    public String getType() {
        return type;
    }

    public boolean isFollowed_by_current() {
        return followed_by_current;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setFollowed_by_current(boolean followed_by_current) {
        this.followed_by_current = followed_by_current;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOcuId(String ocuId) {
        this.ocuId = ocuId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setType(String type) {
        this.type = type;
    }

}
