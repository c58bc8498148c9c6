/*
 * Plain serializable bean for one recipient of a mail. MailEntity builds these from its to, cc and
 * bcc JSON, setting user_id and user_avatar only when type is "user", and copying its own
 * current_user_id into each.
 */
package com.welbefen.kit.internal.mail.entity;

import java.io.Serializable;

public class MailContact implements Serializable {

	public static final int SPECIAL_KEY_FOR_SELECT_CONTACT = -1001;
	private static final long serialVersionUID = -4501210674692386636L;
	private String email;
	/**
	 * MailEntity's parsing never sets this field; the JSON "id" goes into user_id, and on output
	 * user_id replaces this property under the "id" key.
	 */
	private int id;
	private String login_name;
	private String name;
	private String type;
	private String update_at;
	private String user_avatar;

	/**
	 * Stays 0 for contacts whose type is not "user".
	 */
	private int user_id;
	private int current_user_id;

	public int getCurrent_user_id() {
		return current_user_id;
	}

	public String getEmail() {
		return email;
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

	public String getType() {
		return type;
	}

	public String getUpdate_at() {
		return update_at;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setCurrent_user_id(int current_user_id) {
		this.current_user_id = current_user_id;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

}
