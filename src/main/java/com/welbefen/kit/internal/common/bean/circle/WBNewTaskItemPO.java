/*
 * Holds one task entry: its ID, a checked flag, the person it is linked to, its text content and a
 * completion date kept as an unparsed string.
 */
package com.welbefen.kit.internal.common.bean.circle;

import com.welbefen.kit.internal.common.bean.AbstractPO;
import com.welbefen.kit.internal.common.bean.WBPersonPO;

public class WBNewTaskItemPO extends AbstractPO {

	private static final long serialVersionUID = 7626655245749441470L;
	private int ID;
	private boolean checked;
	private WBPersonPO person;
	private String taskItemContent;
	/**
	 * Kept as a raw string; this class does no parsing or format check, so whatever was set is
	 * returned unchanged.
	 */
	private String completeDate;

	public String getCompleteDate() {
		return completeDate;
	}

	public int getID() {
		return ID;
	}

	public WBPersonPO getPerson() {
		return person;
	}

	public String getTaskItemContent() {
		return taskItemContent;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setCompleteDate(String completeDate) {
		this.completeDate = completeDate;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public void setPerson(WBPersonPO person) {
		this.person = person;
	}

	public void setTaskItemContent(String taskItemContent) {
		this.taskItemContent = taskItemContent;
	}

}
