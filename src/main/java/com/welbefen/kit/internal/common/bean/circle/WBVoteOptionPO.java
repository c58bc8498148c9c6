/*
 * Holds one vote option: its name, its index, a voter count and the ids of the users who chose it.
 * setUsers accepts several input shapes and stores the ids as strings where it converts them.
 */
package com.welbefen.kit.internal.common.bean.circle;

import com.alibaba.fastjson.JSONArray;
import com.welbefen.kit.internal.common.bean.AbstractPO;

import java.util.ArrayList;
import java.util.List;

public class WBVoteOptionPO extends AbstractPO {

	private static final long serialVersionUID = -4905874764793041312L;

	private int index;

	private String name;

	private List<String> users;

	/**
	 * Stored apart from users and not recomputed when users changes.
	 */
	private int users_count;


	public int getIndex() {
		return index;
	}


	public String getName() {
		return name;
	}


	public List<String> getUsers() {
		return users;
	}


	public int getUsers_count() {
		return users_count;
	}


	public void setIndex(int index) {
		this.index = index;
	}


	public void setName(String name) {
		this.name = name;
	}


	/**
	 * A JSONArray replaces the list with the string form of each element, and an ArrayList
	 * replaces it by reference. An Integer or String is appended, creating the list if needed, so
	 * setUsers(7) then setUsers("8") gives ["7", "8"]. Null or other types are ignored.
	 */
	public void setUsers(Object obj) {
		if (obj != null && obj instanceof JSONArray) {
			this.users = new ArrayList<String>();
			JSONArray obj_Array = (JSONArray) obj;
			for (Object item : obj_Array) {
				this.users.add(String.valueOf(item));
			}
		} else if (obj != null && obj instanceof ArrayList) {
			this.users = (ArrayList<String>) obj;
		} else if (obj != null && obj instanceof Integer) {
			if (this.users == null) {
				this.users = new ArrayList<String>();
			}
			this.users.add(String.valueOf(obj));
		} else if (obj != null && obj instanceof String) {
			if (this.users == null) {
				this.users = new ArrayList<String>();
			}
			this.users.add((String) obj);
		}
	}


	public void setUsers_count(int users_count) {
		this.users_count = users_count;
	}

}
