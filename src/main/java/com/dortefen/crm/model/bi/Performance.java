/*
 * Acts as the base for the day, month, quarter and year figures. The amount, the year-on-year
 * value and the month-on-month value are all strings, so whoever sets them decides the format,
 * such as "280,000" or "7.9%".
 */
package com.dortefen.crm.model.bi;

public class Performance {

    protected String money; // 金额
	protected String yearOnYear; // 同比
	protected String linkRelativeRatio; //环比
	
	public String getLinkRelativeRatio() {
		return linkRelativeRatio;
	}
	public String getMoney() {
		return money;
	}
	public String getYearOnYear() {
		return yearOnYear;
	}
	public void setLinkRelativeRatio(String linkRelativeRatio) {
		this.linkRelativeRatio = linkRelativeRatio;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setYearOnYear(String yearOnYear) {
		this.yearOnYear = yearOnYear;
	}
	
}
