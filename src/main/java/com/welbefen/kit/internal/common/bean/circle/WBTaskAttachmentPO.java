/*
 * Models a task attachment whose check items drive the derived values. setCheck_items accepts a
 * JSONArray, which is converted element by element into WBTaskItemPO objects, or an ArrayList,
 * which is stored as given. Null or any other type leaves the current list unchanged.
 * getCompletedCount and getDirector both walk whatever list was stored last.
 */
package com.welbefen.kit.internal.common.bean.circle;

import com.alibaba.fastjson.JSONArray;
import com.welbefen.kit.internal.common.bean.AbstractPO;

import java.util.ArrayList;
import java.util.HashSet;

public class WBTaskAttachmentPO extends AbstractPO {

	private static final long serialVersionUID = -1648333596274551202L;

	private String api_url;

	private boolean can_modify;

	private ArrayList<WBTaskItemPO> check_items;

	private String created_at;

	private int created_by_id;

	/**
	 * Never set from outside; getDirector rebuilds it from check_items on each call.
	 */
	private HashSet<String> director;

	private String due_date;

	/**
	 * Stored as an int flag; isFinished treats only the value 1 as finished.
	 */
	private int finished;

	private int group_id;

	private int id;

	private int mini_app_id;

	private int network_id;

	private String status;

	private int thread_id;

	private String title;

	private String updated_at;


	public String getApi_url() {
		return api_url;
	}


	public ArrayList<WBTaskItemPO> getCheck_items() {
		return check_items;
	}


	/**
	 * Counts items whose checked flag is true, so flags true, false, true give 2. check_items must
	 * be non-null because the loop reads it directly.
	 */
	public int getCompletedCount() {
		int i = 0;
		for (WBTaskItemPO taskItemPO : this.check_items) {
			if (taskItemPO.isChecked()) {
				i++;
			}
		}
		return i;
	}


	public String getCreated_at() {
		return created_at;
	}


	public int getCreated_by_id() {
		return created_by_id;
	}


	/**
	 * Builds a fresh set of every assignee and completer id and merges duplicates, so items (a, b)
	 * and (b, c) give {a, b, c}. A null id is added like any other value, and each call replaces
	 * the field.
	 */
	public HashSet<String> getDirector() {
		if (this.check_items == null) {
			return null;
		} else {
			this.director = new HashSet<String>();
			for (WBTaskItemPO item : this.check_items) {
				String assignee_id = item.getAssignee_id();
				String completer_id = item.getCompleter_id();

				this.director.add(assignee_id);
				this.director.add(completer_id);
			}
			return this.director;
		}

	}


	public String getDue_date() {
		return due_date;
	}


	public int getFinished() {
		return finished;
	}


	public int getGroup_id() {
		return group_id;
	}


	public int getId() {
		return id;
	}


	public int getMini_app_id() {
		return mini_app_id;
	}


	public int getNetwork_id() {
		return network_id;
	}


	public String getStatus() {
		return status;
	}


	public int getThread_id() {
		return thread_id;
	}


	public String getTitle() {
		return title;
	}


	public String getUpdated_at() {
		return updated_at;
	}


	public boolean isCan_modify() {
		return can_modify;
	}


	/**
	 * Any value other than 1, such as 0 or 2, reads as not finished.
	 */
	public boolean isFinished() {
		if (this.finished == 1) {
			return true;
		} else {
			return false;
		}
	}


	public void setApi_url(String api_url) {
		this.api_url = api_url;
	}


	public void setCan_modify(boolean can_modify) {
		this.can_modify = can_modify;
	}


	public void setCheck_items(Object obj) {
		if (obj != null && obj instanceof JSONArray) {
			this.check_items = (ArrayList) new WBTaskItemPO()
					.collectionConvert(obj, WBTaskItemPO.class);
		} else if (obj != null && obj instanceof ArrayList) {
			// Keeps the caller's list itself, so later changes to that list show through this
			// object.
			this.check_items = (ArrayList) obj;
		}
	}


	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}


	public void setCreated_by_id(int created_by_id) {
		this.created_by_id = created_by_id;
	}


	public void setDue_date(String due_date) {
		this.due_date = due_date;
	}


	public void setFinished(int finished) {
		this.finished = finished;
	}


	public void setGroup_id(int group_id) {
		this.group_id = group_id;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setMini_app_id(int mini_app_id) {
		this.mini_app_id = mini_app_id;
	}


	public void setNetwork_id(int network_id) {
		this.network_id = network_id;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public void setThread_id(int thread_id) {
		this.thread_id = thread_id;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

}
