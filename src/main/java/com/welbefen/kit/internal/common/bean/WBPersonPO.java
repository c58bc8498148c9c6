package com.welbefen.kit.internal.common.bean;

import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.MXKit;

import java.io.File;

/**
 * A person of the current network as the kit caches it (by id), filled from the server's user
 * objects by field name.
 */
public class WBPersonPO extends AbstractPO {
    private static final long serialVersionUID = 1L;

    private int id;
    private int account_id;
    private String api_url;
    private String avatar_url;
    private String cellvoice1;
    private String dept_code;
    private int dept_id;
    private String dept_name;
    private int display_order;
    private String email;
    private boolean hidden;
    private String login_name;
    private String name;
    private String pinyin;
    private int role_code;
    private String short_pinyin;
    private String web_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAccount_id() {
        return account_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getCellvoice1() {
        return cellvoice1;
    }

    public void setCellvoice1(String cellvoice1) {
        this.cellvoice1 = cellvoice1;
    }

    public String getDept_code() {
        return dept_code;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getRole_code() {
        return role_code;
    }

    public void setRole_code(int role_code) {
        this.role_code = role_code;
    }

    public String getShort_pinyin() {
        return short_pinyin;
    }

    public void setShort_pinyin(String short_pinyin) {
        this.short_pinyin = short_pinyin;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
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
     * Updates this cached person in place from a fresh server object: only the keys that the object
     * holds are taken over, the others keep their values.
     */
    public void updateValue(JSONObject json) {
        if (json == null) {
            return;
        }
        WBPersonPO fresh = (WBPersonPO) mapToBean(json);
        if (json.containsKey("id")) {
            id = fresh.id;
        }
        if (json.containsKey("account_id")) {
            account_id = fresh.account_id;
        }
        if (json.containsKey("api_url")) {
            api_url = fresh.api_url;
        }
        if (json.containsKey("avatar_url")) {
            avatar_url = fresh.avatar_url;
        }
        if (json.containsKey("cellvoice1")) {
            cellvoice1 = fresh.cellvoice1;
        }
        if (json.containsKey("dept_code")) {
            dept_code = fresh.dept_code;
        }
        if (json.containsKey("dept_id")) {
            dept_id = fresh.dept_id;
        }
        if (json.containsKey("dept_name")) {
            dept_name = fresh.dept_name;
        }
        if (json.containsKey("display_order")) {
            display_order = fresh.display_order;
        }
        if (json.containsKey("email")) {
            email = fresh.email;
        }
        if (json.containsKey("hidden")) {
            hidden = fresh.hidden;
        }
        if (json.containsKey("login_name")) {
            login_name = fresh.login_name;
        }
        if (json.containsKey("name")) {
            name = fresh.name;
        }
        if (json.containsKey("pinyin")) {
            pinyin = fresh.pinyin;
        }
        if (json.containsKey("role_code")) {
            role_code = fresh.role_code;
        }
        if (json.containsKey("short_pinyin")) {
            short_pinyin = fresh.short_pinyin;
        }
        if (json.containsKey("web_url")) {
            web_url = fresh.web_url;
        }
    }
}
