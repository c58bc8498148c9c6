package com.welbefen.kit.api.bean;

import java.io.Serializable;

/**
 * A user as the kit hands it to the host app (a picked contact or a looked-up person).
 */
public class MXUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String loginName;
    private String email;
    private String avatarUrl;
    private String mobile;
    private int dept_id;
    private String dept_code;
    private String dept_name;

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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }
}
