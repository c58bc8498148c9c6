/*
 * Holds one channel account record read from a fastjson JSONObject. construct copies the scalar
 * fields by key and turns the optional "menus" array into ConversationOcuMenu objects, and each
 * menu parses its own sub-menus. There are no setters, so construct is the only way to fill an
 * instance, and the getters return only what it stored. getOcuType maps the account_level string
 * onto the nested OCU_TYPE enum, and any level it does not recognise becomes BASIC.
 */
package com.welbefen.db.conversation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 * 描述：open channel information
 */
public class ConversationOcuInfo implements Serializable {
    /**
     * Fixed serialization version; changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1317774797003100911L;

    private int id;
    // 当前用户的身份
    private String account_level;// "basic" 或 "advanced"
    private String open_id;
    private String android_launcher;
    private List<ConversationOcuMenu> ocuMenus;// 菜单
    private boolean auto_subscribed;// 该账号是否自动被安装，true:自动订阅,false:手动订阅
    private String install_url;
    private String url;
    private String secret_key;
    /**
     * Integer read from "ocu_type". It is separate from account_level, and getOcuType uses
     * account_level, not this field.
     */
    private int ocu_type;

    /**
     * These are the only account_level values that getOcuType compares against; parsing does not
     * check them.
     */
    private static final String OCU_TYPE_BASIC = "basic";
    private static final String OCU_TYPE_ADVANCED = "advanced";

    /**
     * A null object leaves every field as it was, which on a fresh instance means Java defaults.
     * fastjson's getIntValue and getBooleanValue give 0 or false for missing keys, and getString
     * gives null.
     */
    public void construct(JSONObject object) {
        if (object != null) {
            this.id = object.getIntValue("id");
            this.account_level = object.getString("account_level");
            this.android_launcher = object.getString("android_launcher");
            this.auto_subscribed = object.getBooleanValue("auto_subscribed");
            this.install_url = object.getString("install_url");
            this.url = object.getString("url");
            this.open_id = object.getString("open_id");
            this.secret_key = object.getString("secret_key");
            this.ocu_type = object.getIntValue("ocu_type");
            JSONArray menuArray = object.getJSONArray("menus");
            // ocuMenus stays null when "menus" is absent, so callers of getOcuMenus must handle
            // null. An empty array gives an empty list, and a repeat call replaces any earlier
            // list.
            if (menuArray != null) {
                ocuMenus = new ArrayList<ConversationOcuMenu>();
                for (int i = 0; i < menuArray.size(); i++) {
                    // The cast expects every element to be a JSON object; any other element type
                    // throws ClassCastException.
                    JSONObject menuObj = (JSONObject) menuArray.get(i);
                    ConversationOcuMenu menu = new ConversationOcuMenu();
                    menu.construct(menuObj);
                    ocuMenus.add(menu);
                }
            }
        }
    }


    /**
     * @return account_level
     */
    public String getAccount_level() {
        return account_level;
    }

    /**
     * @return android_launcher
     */
    public String getAndroid_launcher() {
        return android_launcher;
    }

    /**
     * @return auto_subscribed
     */
    public boolean isAuto_subscribed() {
        return auto_subscribed;
    }

    /**
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * @return install_url
     */
    public String getInstall_url() {
        return install_url;
    }


    /**
     * @return open_id
     */
    public String getOpen_id() {
        return open_id;
    }

    /**
     * @return secret_key
     */
    public String getSecret_key() {
        return secret_key;
    }

    /**
     * @return url
     */
    public String getUrl() {
        return url;
    }


    /**
     * @return the ocuMenus
     */
    public List<ConversationOcuMenu> getOcuMenus() {
        // Returns the stored list itself, so changes made by the caller show up in this object. It
        // is null when no "menus" array was parsed.
        return ocuMenus;
    }


    /**
     * @return ocu_type
     */
    public int getOcu_type() {
        return ocu_type;
    }

    /**
     * Example: "advanced" gives ADVANCED, while "basic", null or "vip" give BASIC. The comparison
     * is case-sensitive, so "Advanced" also gives BASIC.
     */
    public OCU_TYPE getOcuType() {
        if (OCU_TYPE_BASIC.equals(account_level)) {
            return OCU_TYPE.BASIC;
        } else if (OCU_TYPE_ADVANCED.equals(account_level)) {
            return OCU_TYPE.ADVANCED;
        } else {
            return OCU_TYPE.BASIC;
        }
    }

    public enum OCU_TYPE {
        BASIC,// 基本
        ADVANCED;// 高级
    }

}
