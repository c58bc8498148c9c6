package com.welbefen.db.conversation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：open channel information menu
 */
public class ConversationOcuMenu implements Serializable {

    private static final long serialVersionUID = 3537958242860605940L;

    public final static int OCU_MENU_TYPE_MENU = 0;
    public final static int OCU_MENU_TYPE_WEB = 1;
    public final static int OCU_MENU_TYPE_API = 2;

    private int id;
    private String name;// 菜单名字
    private int menu_type;// menu：0；web：1；api：2；
    private String content;// 内容
    private List<ConversationOcuMenu> subMenus;// 子菜单

    /**
     * Unlike the parent's construct, obj must be non-null or the first read throws
     * NullPointerException.
     */
    public void construct(JSONObject obj) {
        this.id = obj.getIntValue("id");
        this.name = obj.getString("name");
        this.menu_type = obj.getIntValue("menu_type");
        this.content = obj.getString("content");
        // The literal 0 matches OCU_MENU_TYPE_MENU. Only this type gets a subMenus list, which is
        // empty rather than null when "sub_menus" is absent; web and api nodes keep subMenus null.
        if (menu_type == 0) {// 表示有子菜单
            this.subMenus = new ArrayList<ConversationOcuMenu>();
            JSONArray jsArray = obj.getJSONArray("sub_menus");
            if (jsArray != null) {
                for (int i = 0; i < jsArray.size(); i++) {
                    ConversationOcuMenu menu = new ConversationOcuMenu();
                    // Each child is built recursively, so a null element in the array reaches
                    // construct and throws.
                    menu.construct(jsArray.getJSONObject(i));
                    this.subMenus.add(menu);
                }
            }
        }

    }

    /**
     * @return content
     */
    public String getContent() {
        return content;
    }

    /**
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * @return menu_type
     */
    public int getMenu_type() {
        return menu_type;
    }

    /**
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * @return subMenus
     */
    public List<ConversationOcuMenu> getSubMenus() {
        return subMenus;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @param menu_type the menu_type to set
     */
    public void setMenu_type(int menu_type) {
        this.menu_type = menu_type;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param subMenus the subMenus to set
     */
    public void setSubMenus(List<ConversationOcuMenu> subMenus) {
        this.subMenus = subMenus;
    }

}
