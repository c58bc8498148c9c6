/*
 * Activity part of a notification: an e_code string, raw fastjson arrays of targets and actor ids,
 * and the targets converted to WBTargetPO objects.
 */
package com.welbefen.kit.internal.common.bean;

import com.alibaba.fastjson.JSONArray;
import com.welbefen.kit.internal.common.bean.circle.WBTargetPO;

import java.util.ArrayList;

public class WBNotifActivityPO extends AbstractPO{

	private static final long serialVersionUID = 3569132316643425294L;

	private String e_code;
	
	private JSONArray targets;
	
	private JSONArray actor_ids;
	
	private ArrayList<WBTargetPO> targetList;

	public JSONArray getActor_ids() {
		return actor_ids;
	}

	public String getE_code() {
		return e_code;
	}

	
	public ArrayList<WBTargetPO> getTargetList() {
		return targetList;
	}

	public JSONArray getTargets() {
		return targets;
	}

	public void setActor_ids(JSONArray actor_ids) {
		this.actor_ids = actor_ids;
	}

	public void setE_code(String e_code) {
		this.e_code = e_code;
	}

	
	public void setTargetList(ArrayList<WBTargetPO> targetList) {
		this.targetList = targetList;
	}

	/**
	 * Keeps the raw array and rebuilds targetList from it through collectionConvert. Calling this
	 * therefore replaces any list given earlier to setTargetList.
	 */
	public void setTargets(JSONArray targets) {
		this.targets = targets;
		this.targetList = (ArrayList) new WBTargetPO().collectionConvert(targets, WBTargetPO.class);
	}
}
