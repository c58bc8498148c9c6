/*
 * Serializable contact entry carrying only a display name, an avatar URL and its contact type, for
 * entries that are neither people nor departments.
 */
package com.welbefen.kit.internal.common.bean.contact;

import java.io.Serializable;

public class ContactOption implements IContact, Serializable {

    private static final long serialVersionUID = 8458959431570463184L;
    private String   avatarUrl;
    private String   name;
    private ContactType mContactType;

    public ContactOption(ContactType contactType) {
        this.mContactType = contactType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public ContactType getContactType() {
        return this.mContactType;
    }

    public String getName() {
        return name;
    }

    /**
     * Always returns the fixed -999 rather than a department id, so an option entry has no parent
     * department.
     */
    @Override
    public int getParentDeptID() {
        return -999;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
