/*
 * Holds one follow-up entry's subject, author name, author id, creation time and tag as strings,
 * stored as given with no parsing of the time.
 */
package com.dortefen.crm.model.crm;

public class FollowRecord {
	private String subject;
	private String createdByName;
	private String createdOn;
	private String followTag;
	private String createdByBspId;



	public String getCreatedByBspId() {
		return createdByBspId;
	}

	public String getCreatedByName() {
		return createdByName;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public String getFollowTag() {
		return followTag;
	}

	public String getSubject() {
		return subject;
	}
	
	public void setCreatedByBspId(String createdByBspId) {
		this.createdByBspId = createdByBspId;
	}


	public void setCreatedByName(String createdByName) {
		this.createdByName = createdByName;
	}


	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public void setFollowTag(String followTag) {
		this.followTag = followTag;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public String toString() {
		// Lists all five fields in declaration order; unset fields print as the word null.
		return "FollowRecord [subject=" + subject + ", createdByName="
				+ createdByName + ", createdOn=" + createdOn + ", followTag="
				+ followTag + ", createdByBspId=" + createdByBspId
				+ "]";
	}

	
}
