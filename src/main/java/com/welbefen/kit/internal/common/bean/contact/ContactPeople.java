/*
 * Holds one person record as mutable fields behind IContact, and is Serializable. Most accessors
 * return fields unchanged. The exception is the avatar: it is kept as the raw server path in
 * avatar_url and turned into a full address on read by prefixing the server host from the kit
 * configuration. getAvatar_urlForDB returns the raw path instead, so values written back to
 * storage stay relative. The person's own dept_id doubles as the IContact parent department id.
 */
package com.welbefen.kit.internal.common.bean.contact;

import com.welbefen.kit.MXKit;

import java.io.File;
import java.io.Serializable;

public class ContactPeople implements IContact, Serializable {

    private static final long serialVersionUID = -3518408159448919351L;

    private int account_id;

    private boolean admin;

    private boolean auto_subscribed;

    private String avatar_url;

    /**
     * The only field with a non-null default, so an unset person reports an empty string of call
     * phones rather than null.
     */
    private String call_phones = "";

    private String created_at;

    private String dept_code;

    private int dept_id;

    private String dept_name;

    private int display_order;

    private String email;

    private String emp_code;

    private int hidden;

    private int id;
    private String login_name;
    private String mobile_number;
    private int network_id;
    private int person_id;
    private String person_name;
    private String pinyin;
    private String position;
    private String preferred_mobile;
    private int role_code;
    private String short_pinyin;
    /**
     * Unlike in the department class, this type can be replaced after construction through
     * setmContactType.
     */
    private ContactType mContactType;
    private String updated_at;
    private String work_number;

    public ContactPeople(ContactType type) {
        this.mContactType = type;
    }

    public int getAccount_id() {
        return account_id;
    }

    /**
     * Builds the display address by joining the configured server host and the stored path with
     * File.separator, adding the separator only when the path lacks one. With host h and a
     * separator of /, both img/a.png and /img/a.png yield h/img/a.png. A null or empty path
     * returns null instead of a bare host. Each call reads the host from the kit singleton, so the
     * result follows the current configuration.
     */
    public String getAvatar_url() {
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
     * Returns the stored path with no host prefix, for saving to the database; persisting
     * getAvatar_url instead would store h/img/a.png, and the next read would prefix the host
     * again.
     */
    public String getAvatar_urlForDB() {
        return avatar_url;
    }

    public String getCall_phones() {
        return call_phones;
    }

    @Override
    public ContactType getContactType() {
        return this.mContactType;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDept_code() {
        return dept_code;
    }

    public String getDept_name() {
        return dept_name;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public String getEmail() {
        return email;
    }

    public String getEmp_code() {
        return emp_code;
    }

    public int getHidden() {
        return hidden;
    }

    public int getId() {
        return id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public int getNetwork_id() {
        return network_id;
    }

    /**
     * Reports the person's own dept_id as the parent department, so the parent of a person is the
     * department it belongs to.
     */
    @Override
    public int getParentDeptID() {
        return dept_id;
    }

    public int getPerson_id() {
        return person_id;
    }

    public String getPerson_name() {
        return person_name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPosition() {
        return position;
    }

    public String getPreferred_mobile() {
        return preferred_mobile;
    }

    public int getRole_code() {
        return role_code;
    }

    public String getShort_pinyin() {
        return short_pinyin;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getWork_number() {
        return work_number;
    }

    /**
     * Returns the same field as getContactType, so the two accessors are interchangeable.
     */
    public ContactType getmContactType() {
        return mContactType;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isAuto_subscribed() {
        return auto_subscribed;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setAuto_subscribed(boolean auto_subscribed) {
        this.auto_subscribed = auto_subscribed;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCall_phones(String call_phones) {
        this.call_phones = call_phones;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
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

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmp_code(String emp_code) {
        this.emp_code = emp_code;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setNetwork_id(int network_id) {
        this.network_id = network_id;
    }

    public void setPerson_id(int person_id) {
        this.person_id = person_id;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPreferred_mobile(String preferred_mobile) {
        this.preferred_mobile = preferred_mobile;
    }

    public void setRole_code(int role_code) {
        this.role_code = role_code;
    }

    public void setShort_pinyin(String short_pinyin) {
        this.short_pinyin = short_pinyin;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setWork_number(String work_number) {
        this.work_number = work_number;
    }

    public void setmContactType(ContactType mContactType) {
        this.mContactType = mContactType;
    }
}
