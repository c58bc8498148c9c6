/*
 * Holds one follow-up entry of a second shape: subject, title, author name and id, creation time
 * and a stage-direction text, all strings stored as given. Unlike FollowRecord it is Serializable
 * and has no toString override, so printing it gives the default class-name and hash text.
 */
package com.dortefen.crm.model.crm;

import java.io.Serializable;

public class FollowRecord25 implements Serializable{

	private String subject;
	private String title;
	private String createdByName;
	private String createdOn;
	/**
	 * Kept as text; nothing here parses it into a stage value.
	 */
	private String stageDirectionString;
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

	public String getStageDirectionString() {
		return stageDirectionString;
	}

	public String getSubject() {
		return subject;
	}
	
	public String getTitle() {
		return title;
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

	public void setStageDirectionString(String stageDirectionString) {
		this.stageDirectionString = stageDirectionString;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTitle(String title) {
		this.title = title;
	}



}
