/*
 * Holds one menu entry of a public account. An entry of type OCU_MENU_TYPE_MENU also holds child
 * entries, which construct builds by calling itself on each element of sub_menus. Entries of the
 * other types get no child list.
 */
package com.welbefen.kit.internal.common.bean.im;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConversationOcuMenu implements Serializable {

	/**
	 *  一级菜单包子菜单
	 */
	public static final int OCU_MENU_TYPE_MENU = 0;
	/**
	 *  菜单为web的途径菜单
	 */
	public static final int OCU_MENU_TYPE_WEB = 1;
	/**
	 * 菜单为API方式 ,直接调用接口
	 */
	public static final int OCU_MENU_TYPE_API = 2;
	/**
	 * 菜单为Switch方式
	 */
	public static final int OCU_MENU_TYPE_SWITCH = 3;
	
	private static final long serialVersionUID = 3537958242860605940L;
	private int id;
	private String name;
	private int menu_type;
	private String content;
	private List<ConversationOcuMenu> subMenus;

	/**
	 * jsonObject must not be null, because it is read straight away. A missing menu_type reads as
	 * 0, which is OCU_MENU_TYPE_MENU, so such an entry gets a child list.
	 */
	public void construct(JSONObject jsonObject) {
		this.id = jsonObject.getIntValue("id");
		this.name = jsonObject.getString("name");
		this.menu_type = jsonObject.getIntValue("menu_type");
		this.content = jsonObject.getString("content");
		if (this.menu_type == ConversationOcuMenu.OCU_MENU_TYPE_MENU) {
			// A menu-type entry always gets a fresh list, which is empty when sub_menus is absent.
			// Other types leave subMenus as it was, null on a new object.
			this.subMenus = new ArrayList<ConversationOcuMenu>();
			JSONArray subMenuArray = jsonObject.getJSONArray("sub_menus");
			if (subMenuArray != null) {
				for (int i = 0; i < subMenuArray.size(); i++) {
					ConversationOcuMenu subMenu = new ConversationOcuMenu();
					subMenu.construct(subMenuArray.getJSONObject(i));
					this.subMenus.add(subMenu);
				}
			}
		}

	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getMenu_type() {
		return menu_type;
	}

	public String getContent() {
		return content;
	}

	public List<ConversationOcuMenu> getSubMenus() {
		return subMenus;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMenu_type(int menu_type) {
		this.menu_type = menu_type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSubMenus(List<ConversationOcuMenu> subMenus) {
		this.subMenus = subMenus;
	}
}
