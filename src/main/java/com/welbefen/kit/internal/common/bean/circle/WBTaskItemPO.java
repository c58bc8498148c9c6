/*
 * Holds one check item of a task: who it is assigned to, who completed it, its checked flag, and
 * its text, position and reply count, each with a plain getter and setter. WBTaskAttachmentPO
 * counts items by the checked flag and gathers assignee_id and completer_id into its director set.
 */
package com.welbefen.kit.internal.common.bean.circle;

import com.welbefen.kit.internal.common.bean.AbstractPO;

public class WBTaskItemPO extends AbstractPO {

	private static final long serialVersionUID = 2984965130449121603L;

	/**
	 * Kept as a String so it can share one set of ids with completer_id in
	 * WBTaskAttachmentPO.getDirector.
	 */
	private String assignee_id;

	/**
	 * Read by WBTaskAttachmentPO.getCompletedCount; it stays false until setChecked is called, so
	 * such an item counts as not done.
	 */
	private boolean checked;

	private String completed_at;

	/**
	 * Also added to the director set, where a null value becomes a null element.
	 */
	private String completer_id;

	private String content;

	private String due_date;

	private int id;

	private String name;

	private int number;

	private int pos;

	private int replies_count;

	private String status;

	private String type;

	private String web_url;


	public String getAssignee_id() {
		return assignee_id;
	}


	public String getCompleted_at() {
		return completed_at;
	}


	public String getCompleter_id() {
		return completer_id;
	}


	public String getContent() {
		return content;
	}


	public String getDue_date() {
		return due_date;
	}


	public int getId() {
		return id;
	}


	public String getName() {
		return name;
	}


	public int getNumber() {
		return number;
	}


	public int getPos() {
		return pos;
	}


	public int getReplies_count() {
		return replies_count;
	}


	public String getStatus() {
		return status;
	}


	public String getType() {
		return type;
	}


	public String getWeb_url() {
		return web_url;
	}


	public boolean isChecked() {
		return checked;
	}


	public void setAssignee_id(String assignee_id) {
		this.assignee_id = assignee_id;
	}


	public void setChecked(boolean checked) {
		this.checked = checked;
	}


	public void setCompleted_at(String completed_at) {
		this.completed_at = completed_at;
	}


	public void setCompleter_id(String completer_id) {
		this.completer_id = completer_id;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public void setDue_date(String due_date) {
		this.due_date = due_date;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setNumber(int number) {
		this.number = number;
	}


	public void setPos(int pos) {
		this.pos = pos;
	}


	public void setReplies_count(int replies_count) {
		this.replies_count = replies_count;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public void setType(String type) {
		this.type = type;
	}


	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}

}
