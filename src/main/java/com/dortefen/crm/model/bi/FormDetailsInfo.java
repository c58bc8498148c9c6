/*
 * Holds one row of the region table. A SECTION row carries the column titles in its string fields,
 * while an ITEM row carries one region's figures. Every value, numbers included, is kept as a
 * string, so any formatting happens before the setters are called.
 */
package com.dortefen.crm.model.bi;

public class FormDetailsInfo {
	
	/**
	 * type holds one of these two constants; since an int field defaults to 0, a row whose type is
	 * never set counts as ITEM.
	 */
	public static final int SECTION = 1;
	public static final int ITEM = 0;
	
	private String region;
	private String money;
	protected String yearOnYear;
	private String completionRate;
	protected String linkRelativeRatio;
	private int type; //1：大标题（不可伸缩） 0：数据（可扩展）
	public String getCompletionRate() {
		return completionRate;
	}
	public String getLinkRelativeRatio() {
		return linkRelativeRatio;
	}
	public String getMoney() {
		return money;
	}
	public String getRegion() {
		return region;
	}
	public int getType() {
		return type;
	}
	public String getYearOnYear() {
		return yearOnYear;
	}
	public void setCompletionRate(String completionRate) {
		this.completionRate = completionRate;
	}
	public void setLinkRelativeRatio(String linkRelativeRatio) {
		this.linkRelativeRatio = linkRelativeRatio;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setYearOnYear(String yearOnYear) {
		this.yearOnYear = yearOnYear;
	}

}
