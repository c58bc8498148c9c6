package com.welbefen.kit.internal.common.bean;

import com.welbefen.kit.MXKit;

import java.io.File;
import java.util.List;

/**
 * A person's full profile as the personal info request returns it: the profile fields, the rows
 * to show, and the numbers to dial.
 */
public class WBPersonExtension extends AbstractPO {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String login_name;
    private String email;
    private String avatar_url;
    private String large_avatar_url;
    private String cellvoice1;
    private String workvoice;
    private String preferred_mobile;
    private String pinyin;
    private String short_pinyin;
    private int role_code;
    private String department;
    private boolean actived;
    private boolean is_followed_by;
    private String call_phones;
    private List<UserDetailShow> userShow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setLarge_avatar_url(String large_avatar_url) {
        this.large_avatar_url = large_avatar_url;
    }

    public String getCellvoice1() {
        return cellvoice1;
    }

    public void setCellvoice1(String cellvoice1) {
        this.cellvoice1 = cellvoice1;
    }

    public String getWorkvoice() {
        return workvoice;
    }

    public void setWorkvoice(String workvoice) {
        this.workvoice = workvoice;
    }

    public String getPreferred_mobile() {
        return preferred_mobile;
    }

    public void setPreferred_mobile(String preferred_mobile) {
        this.preferred_mobile = preferred_mobile;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShort_pinyin() {
        return short_pinyin;
    }

    public void setShort_pinyin(String short_pinyin) {
        this.short_pinyin = short_pinyin;
    }

    public int getRole_code() {
        return role_code;
    }

    public void setRole_code(int role_code) {
        this.role_code = role_code;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public boolean isActived() {
        return actived;
    }

    public void setActived(boolean actived) {
        this.actived = actived;
    }

    public boolean isIs_followed_by() {
        return is_followed_by;
    }

    public void setIs_followed_by(boolean is_followed_by) {
        this.is_followed_by = is_followed_by;
    }

    public String getCall_phones() {
        return call_phones;
    }

    public void setCall_phones(String call_phones) {
        this.call_phones = call_phones;
    }

    public List<UserDetailShow> getUserShow() {
        return userShow;
    }

    public void setUserShow(List<UserDetailShow> userShow) {
        this.userShow = userShow;
    }

    /**
     * The avatar's absolute URL: the server host joined to the stored relative path; null when no
     * path is stored.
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
     * The stored relative path, for persisting; getAvatar_url would add the host again on the next
     * read.
     */
    public String getAvatar_urlForDB() {
        return avatar_url;
    }

    /**
     * The large avatar's absolute URL: the server host joined to the stored relative path; null when no
     * path is stored.
     */
    public String getLargeAvatar_url() {
        if (large_avatar_url != null && !"".equals(large_avatar_url)) {
            if (!large_avatar_url.startsWith(File.separator)) {
                return MXKit.getInstance().getKitConfiguration().getServerHost() + File.separator + large_avatar_url;
            } else {
                return MXKit.getInstance().getKitConfiguration().getServerHost() + large_avatar_url;
            }
        } else {
            return null;
        }
    }

    /**
     * Takes over every value that other holds (text that is set, numbers that are not 0, flags
     * that are true); the values that other lacks stay as they are.
     */
    public void merge(WBPersonExtension other) {
        if (other == null) {
            return;
        }
        if (other.id != 0) {
            id = other.id;
        }
        if (other.name != null && !"".equals(other.name)) {
            name = other.name;
        }
        if (other.login_name != null && !"".equals(other.login_name)) {
            login_name = other.login_name;
        }
        if (other.email != null && !"".equals(other.email)) {
            email = other.email;
        }
        if (other.avatar_url != null && !"".equals(other.avatar_url)) {
            avatar_url = other.avatar_url;
        }
        if (other.large_avatar_url != null && !"".equals(other.large_avatar_url)) {
            large_avatar_url = other.large_avatar_url;
        }
        if (other.cellvoice1 != null && !"".equals(other.cellvoice1)) {
            cellvoice1 = other.cellvoice1;
        }
        if (other.workvoice != null && !"".equals(other.workvoice)) {
            workvoice = other.workvoice;
        }
        if (other.preferred_mobile != null && !"".equals(other.preferred_mobile)) {
            preferred_mobile = other.preferred_mobile;
        }
        if (other.pinyin != null && !"".equals(other.pinyin)) {
            pinyin = other.pinyin;
        }
        if (other.short_pinyin != null && !"".equals(other.short_pinyin)) {
            short_pinyin = other.short_pinyin;
        }
        if (other.role_code != 0) {
            role_code = other.role_code;
        }
        if (other.department != null && !"".equals(other.department)) {
            department = other.department;
        }
        if (other.actived) {
            actived = true;
        }
        if (other.is_followed_by) {
            is_followed_by = true;
        }
        if (other.call_phones != null && !"".equals(other.call_phones)) {
            call_phones = other.call_phones;
        }
        if (other.userShow != null) {
            userShow = other.userShow;
        }
    }

    /**
     * Sets call_phones, the comma-separated numbers that the contact list dials, from the shown
     * detail rows that can be dialed, in their order.
     */
    public void convertCallphones() {
        if (userShow == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (UserDetailShow item : userShow) {
            if (item.isDial() && item.getValue() != null && !"".equals(item.getValue())) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(item.getValue());
            }
        }
        call_phones = sb.toString();
    }
}
