/*
 * Models a vote attachment: its title, end date, due flag, voter count and a list of options.
 * setOptions accepts a JSONArray, turned element by element into WBVoteOptionPO objects, or an
 * ArrayList stored as given. Null or any other type leaves the current options unchanged.
 */
package com.welbefen.kit.internal.common.bean.circle;

import com.alibaba.fastjson.JSONArray;
import com.welbefen.kit.internal.common.bean.AbstractPO;

import java.util.ArrayList;

public class WBVoteAttachmentPO extends AbstractPO {

	private static final long serialVersionUID = -1411899722742804433L;

	private String api_url;

	private String end_date;

	private int id;

	private boolean is_due;

	private int mini_app_id;

	private ArrayList<WBVoteOptionPO> options;

	private String title;

	/**
	 * Set on its own and not computed here from the options' user lists.
	 */
	private int users_voted;


	public String getApi_url() {
		return api_url;
	}


	public String getEnd_date() {
		return end_date;
	}


	public int getId() {
		return id;
	}


	public int getMini_app_id() {
		return mini_app_id;
	}


	public ArrayList<WBVoteOptionPO> getOptions() {
		return options;
	}


	public String getTitle() {
		return title;
	}


	public int getUsers_voted() {
		return users_voted;
	}


	public boolean isIs_due() {
		return is_due;
	}


	public void setApi_url(String api_url) {
		this.api_url = api_url;
	}


	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setIs_due(boolean is_due) {
		this.is_due = is_due;
	}


	public void setMini_app_id(int mini_app_id) {
		this.mini_app_id = mini_app_id;
	}


	public void setOptions(Object obj) {
		if (obj != null && obj instanceof JSONArray) {
			// The generic cast does not check element types at run time.
			this.options = (ArrayList<WBVoteOptionPO>) new WBVoteOptionPO()
					.collectionConvert(obj, WBVoteOptionPO.class);
		} else if (obj != null && obj instanceof ArrayList) {
			// Keeps the caller's list itself, so later edits to it show here.
			this.options = (ArrayList<WBVoteOptionPO>) obj;
		}
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public void setUsers_voted(int users_voted) {
		this.users_voted = users_voted;
	}

}
