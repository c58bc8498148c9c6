package com.welbefen.pojo;

/**
 * A cached person as older versions stored it; read only to be converted to the current bean.
 */
public class WBPersonPO extends WBAbstractPO {
    private static final long serialVersionUID = 1L;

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
    private int id;
    private String login_name;
    private String name;
    private String pinyin;
    private int role_code;
    private String short_pinyin;
    private String web_url;

    public int getAccount_id() {
        return account_id;
    }

    public String getApi_url() {
        return api_url;
    }

    public String getCellvoice1() {
        return cellvoice1;
    }

    public String getDept_code() {
        return dept_code;
    }

    public int getDept_id() {
        return dept_id;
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

    public boolean isHidden() {
        return hidden;
    }

    public int getId() {
        return id;
    }

    public String getLogin_name() {
        return login_name;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public int getRole_code() {
        return role_code;
    }

    public String getShort_pinyin() {
        return short_pinyin;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getAvatar_urlForDB() {
        return avatar_url;
    }
}
