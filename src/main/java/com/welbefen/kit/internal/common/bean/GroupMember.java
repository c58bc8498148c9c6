/*
 * Serializable holder for a group's members as IContact entries, plus two flags read through
 * isAdmin and isFreeLeave.
 */
package com.welbefen.kit.internal.common.bean;

import com.welbefen.kit.internal.common.bean.contact.IContact;

import java.io.Serializable;
import java.util.List;

public class GroupMember implements Serializable {
    private static final long serialVersionUID = -5640044014524190082L;
    /**
     * memberData starts as null rather than an empty list, and setMemberData stores the caller's
     * own list, so later changes to that list show through the getter.
     */
    private List<IContact> memberData = null;

    //管理员标识
    private boolean isAdmin;

    //离开群自由标识
    private boolean isFreeLeave;

    public List<IContact> getMemberData() {
        return this.memberData;
    }

    public boolean isAdmin() {
        return this.isAdmin;
    }

    public boolean isFreeLeave() {
        return this.isFreeLeave;
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setFreeLeave(boolean isFreeLeave) {
        this.isFreeLeave = isFreeLeave;
    }

    public void setMemberData(List<IContact> memberData) {
        this.memberData = memberData;
    }
}
