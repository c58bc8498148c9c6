/*
 * Represents a discussion thread that sorts either by last update time or by id. setUpdated_at
 * formats the incoming date string through DateUtils and parses the result into updated_time.
 * compareTo uses that number by default. Setting orderBy to "thread" on the receiving object
 * switches the comparison to ids. setStats accepts raw JSON or a status object that is already
 * built.
 */
package com.welbefen.kit.internal.common.bean.circle;

import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.DateUtils;
import com.welbefen.kit.internal.common.bean.AbstractPO;

import java.util.List;

public class WBThreadPO extends AbstractPO implements
		Comparable<WBThreadPO> {

	private static final long serialVersionUID = 6080104832600411356L;

	private boolean has_attachments;

	private int id;

	private long last_modified_at;

	/**
	 * compareTo reads only the receiver's value; the other thread's orderBy is ignored.
	 */
	private String orderBy;

	private WBThreadStatusPO stats;

	private int thread_starter_id;

	private List<TopicAttachmentPO> topics;

	private String updated_at;

	private long updated_time;

	private String url;


	@Override
	public int compareTo(WBThreadPO another) {
		// Newest first by default: with this at 100 and another at 200 the result is 1, so this
		// sorts after another.
		if (this.orderBy == null || "".equals(this.orderBy)
				|| !"thread".equals(this.orderBy)) {
			// Equal times return 0.
			return another.getUpdated_time() > this.updated_time ? 1
					: (another.getUpdated_time() < this.updated_time ? -1 : 0);
		} else {
			if (another == null || another.getId() == 0 || this.id == 0) {
				return -1;
			} else {
				// Descending by id: this 5 and another 9 give 4, placing this after another. A
				// zero id on either side, or a null other, returns -1.
				return another.getId() - this.id;
			}
		}
	}


	public int getId() {
		return id;
	}


	public long getLast_modified_at() {
		return last_modified_at;
	}


	public String getOrderBy() {
		return orderBy;
	}


	public WBThreadStatusPO getStats() {
		return stats;
	}


	public int getThread_starter_id() {
		return thread_starter_id;
	}


	public List<TopicAttachmentPO> getTopics() {
		return topics;
	}


	public String getUpdated_at() {
		return updated_at;
	}


	public long getUpdated_time() {
		return updated_time;
	}


	public String getUrl() {
		return url;
	}


	public boolean isHas_attachments() {
		return has_attachments;
	}


	public void setHas_attachments(boolean has_attachments) {
		this.has_attachments = has_attachments;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setLast_modified_at(long last_modified_at) {
		this.last_modified_at = last_modified_at;
	}


	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}


	/**
	 * A JSONObject becomes a new WBThreadStatusPO, an existing WBThreadStatusPO is stored as
	 * given, and null or any other type leaves stats unchanged.
	 */
	public void setStats(Object obj) {
		if (obj != null && obj instanceof JSONObject) {
			this.stats = (WBThreadStatusPO) new WBThreadStatusPO().mapToBean(obj);
		} else if (obj != null && obj instanceof WBThreadStatusPO) {
			this.stats = (WBThreadStatusPO) obj;
		}
	}


	public void setThread_starter_id(int thread_starter_id) {
		this.thread_starter_id = thread_starter_id;
	}


	public void setTopics(List<TopicAttachmentPO> topics) {
		this.topics = topics;
	}


	public void setUpdated_at(String updated_at) {
		// The formatted string goes to Long.parseLong, so it must be a decimal number and a
		// non-numeric result throws NumberFormatException. A null or empty result leaves
		// updated_time at its previous value.
		String tempString = DateUtils.formatDateString(updated_at, null);
		this.updated_at = tempString;

		if (this.updated_at != null && !"".equals(this.updated_at)) {
			this.updated_time = Long.parseLong(this.updated_at);
		}
	}


	public void setUrl(String url) {
		this.url = url;
	}

}
