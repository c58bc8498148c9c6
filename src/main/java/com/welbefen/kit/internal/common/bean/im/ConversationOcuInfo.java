/*
 * Holds a public account's settings, which construct reads from one JSON object. This includes the
 * menu tree, where each ConversationOcuMenu builds itself recursively from its own JSON.
 * getOcuType derives a basic or advanced level from the account_level text, separately from the
 * integer ocu_type field.
 */
package com.welbefen.kit.internal.common.bean.im;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConversationOcuInfo implements Serializable {

	/**
	 * The account_level values that getOcuType compares against.
	 */
	private static final String OCU_TYPE_BASIC = "basic";
	private static final String OCU_TYPE_ADVANCED = "advanced";
	private static final long serialVersionUID = 1317774797003100911L;
	private int id;
	private String account_level;
	private String android_launcher;
	private boolean auto_subscribed;
	private String install_url;
	private List<ConversationOcuMenu> ocuMenus;
	private String url;
	private String open_id;
	/**
	 * Numeric type read from the "ocu_type" key; getOcuType does not use it.
	 */
	private int ocu_type;

	/**
	 * A null argument leaves every field unchanged. Through getIntValue and getBooleanValue,
	 * missing int keys read as 0 and missing boolean keys as false.
	 */
	public void construct(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.id = jsonObject.getIntValue("id");
			this.account_level = jsonObject.getString("account_level");
			this.android_launcher = jsonObject.getString("android_launcher");
			this.auto_subscribed = jsonObject.getBooleanValue("auto_subscribed");
			this.install_url = jsonObject.getString("install_url");
			this.url = jsonObject.getString("url");
			// The JSON key "ocu_id" is stored in open_id, which getOcu_id and setOcu_id expose.
			this.open_id = jsonObject.getString("ocu_id");
			this.ocu_type = jsonObject.getIntValue("ocu_type");
			JSONArray menus = jsonObject.getJSONArray("menus");
			// Without a menus array, ocuMenus keeps its old value. With one, a new list replaces
			// it, and each element must be a JSON object or the cast throws.
			if (menus != null) {
				this.ocuMenus = new ArrayList<ConversationOcuMenu>();
				for (int i = 0; i < menus.size(); i++) {
					JSONObject menu_jsonObject = (JSONObject) menus.get(i);
					ConversationOcuMenu menu = new ConversationOcuMenu();
					menu.construct(menu_jsonObject);
					this.ocuMenus.add(menu);
				}
			}
		}
	}

	public int getId() {
		return id;
	}

	public String getAccount_level() {
		return account_level;
	}

	public String getAndroid_launcher() {
		return android_launcher;
	}

	public boolean isAuto_subscribed() {
		return auto_subscribed;
	}

	public String getInstall_url() {
		return install_url;
	}

	public List<ConversationOcuMenu> getOcuMenus() {
		return ocuMenus;
	}

	public String getUrl() {
		return url;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAccount_level(String account_level) {
		this.account_level = account_level;
	}

	public void setAndroid_launcher(String android_launcher) {
		this.android_launcher = android_launcher;
	}

	public void setAuto_subscribed(boolean auto_subscribed) {
		this.auto_subscribed = auto_subscribed;
	}

	public void setInstall_url(String install_url) {
		this.install_url = install_url;
	}

	public void setOcuMenus(List<ConversationOcuMenu> ocuMenus) {
		this.ocuMenus = ocuMenus;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOcu_id() {
		return open_id;
	}

	public void setOcu_id(String open_id) {
		this.open_id = open_id;
	}

	public int getOcu_type() {
		return ocu_type;
	}

	public void setOcu_type(int ocu_type) {
		this.ocu_type = ocu_type;
	}

	public OCU_TYPE getOcuType() {
		// Only "advanced" yields ADVANCED; "basic", null and any other text yield BASIC.
		if (OCU_TYPE_BASIC.equals(this.account_level)) {
			return OCU_TYPE.BASIC;
		} else if (OCU_TYPE_ADVANCED.equals(this.account_level)) {
			return OCU_TYPE.ADVANCED;
		} else {
			return OCU_TYPE.BASIC;
		}
	}

	public enum OCU_TYPE {
		/**
		 * 基本OCU
		 */
		BASIC,
		/**
		 * 高级OCU
		 */
		ADVANCED
	}
}
