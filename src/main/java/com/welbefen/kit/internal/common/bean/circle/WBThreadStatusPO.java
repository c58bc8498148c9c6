/*
 * Holds reply, share and update counts for a thread, filled by WBThreadPO.setStats from JSON or
 * passed in directly, with a plain getter and setter for each field.
 */
package com.welbefen.kit.internal.common.bean.circle;

import com.welbefen.kit.internal.common.bean.AbstractPO;

public class WBThreadStatusPO extends AbstractPO {

	private static final long serialVersionUID = 5156766815083656642L;

	/**
	 * Kept as the raw string, unlike WBThreadPO.updated_at, which is reformatted and parsed when
	 * set.
	 */
	private String latest_reply_at;

	private int latest_reply_id;

	private int shares;

	private int updates;


	public String getLatest_reply_at() {
		return latest_reply_at;
	}


	public int getLatest_reply_id() {
		return latest_reply_id;
	}


	public int getShares() {
		return shares;
	}


	public int getUpdates() {
		return updates;
	}


	public void setLatest_reply_at(String latest_reply_at) {
		this.latest_reply_at = latest_reply_at;
	}


	public void setLatest_reply_id(int latest_reply_id) {
		this.latest_reply_id = latest_reply_id;
	}


	public void setShares(int shares) {
		this.shares = shares;
	}


	public void setUpdates(int updates) {
		this.updates = updates;
	}

}
