/*
 * Serializable bean that summarizes a mail thread for display: its subject, unread count, update
 * time and a snapshot of the latest message's sender, content, attachment count and id.
 * thread_state holds one of the three MAIL_THREAD_STATE constants and starts at normal. Only
 * setThread_state changes it, and that setter accepts any int, not just the three constants.
 */
package com.welbefen.kit.internal.mail.entity;

import java.io.Serializable;

public class MailThread implements Serializable {

	/**
	 * Values for thread_state, numbered 0 to 2; a new thread starts at MAIL_THREAD_STATE_NORMAL.
	 */
	public static final int MAIL_THREAD_STATE_NORMAL = 0;
	public static final int MAIL_THREAD_STATE_SENDING = 1;
	public static final int MAIL_THREAD_STATE_FAIL = 2;
	private static final long serialVersionUID = -4182225915514276365L;

	private String avatar_url;
	private int current_user_id;
	/**
	 * Defaults to -999 rather than 0 until setId is called.
	 */
	private int id = -999;

	/**
	 * The last_ fields store the latest mail's details as flat values, ints and strings, with no
	 * link to a MailEntity object.
	 */
	private int last_atts_size;
	private String last_content;
	private String last_email_id;
	private String last_sender_email;
	private int last_sender_id;
	private String last_sender_name;
	private String last_sender_type;
	private String subject;
	/**
	 * Plain int with no bounds check; setUnread_mail_count accepts any value, including negatives.
	 */
	private int unread_mail_count;
	private String update_at;

	private int thread_state = MAIL_THREAD_STATE_NORMAL;

	public String getAvatar_url() {
		return avatar_url;
	}

	public int getCurrent_user_id() {
		return current_user_id;
	}

	public int getId() {
		return id;
	}

	public int getLast_atts_size() {
		return last_atts_size;
	}

	public String getLast_content() {
		return last_content;
	}

	public String getLast_email_id() {
		return last_email_id;
	}

	public String getLast_sender_email() {
		return last_sender_email;
	}

	public int getLast_sender_id() {
		return last_sender_id;
	}

	public String getLast_sender_name() {
		return last_sender_name;
	}

	public String getLast_sender_type() {
		return last_sender_type;
	}

	public String getSubject() {
		return subject;
	}

	/**
	 * Returns the stored int directly; compare it with the MAIL_THREAD_STATE constants.
	 */
	public int getThread_state() {
		return thread_state;
	}

	public int getUnread_mail_count() {
		return unread_mail_count;
	}

	public String getUpdate_at() {
		return update_at;
	}

	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}

	public void setCurrent_user_id(int current_user_id) {
		this.current_user_id = current_user_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLast_atts_size(int last_atts_size) {
		this.last_atts_size = last_atts_size;
	}

	public void setLast_content(String last_content) {
		this.last_content = last_content;
	}

	public void setLast_email_id(String last_email_id) {
		this.last_email_id = last_email_id;
	}

	public void setLast_sender_email(String last_sender_email) {
		this.last_sender_email = last_sender_email;
	}

	public void setLast_sender_id(int last_sender_id) {
		this.last_sender_id = last_sender_id;
	}

	public void setLast_sender_name(String last_sender_name) {
		this.last_sender_name = last_sender_name;
	}

	public void setLast_sender_type(String last_sender_type) {
		this.last_sender_type = last_sender_type;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setThread_state(int thread_state) {
		this.thread_state = thread_state;
	}

	public void setUnread_mail_count(int unread_mail_count) {
		this.unread_mail_count = unread_mail_count;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

}
