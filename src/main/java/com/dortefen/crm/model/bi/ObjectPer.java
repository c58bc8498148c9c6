/*
 * Holds one named row of the performance table. It carries quarter and month completion rates as
 * strings and one figure object for each of day, month, quarter and year. Data fills these rows,
 * and any slot whose setter is not called stays null.
 */
package com.dortefen.crm.model.bi;

public class ObjectPer {
	
	private String name;
	private String quarterRate; //季度完成率
	private String monthlyRate; //月完成率
	/**
	 * Each period slot takes its own Performance subclass, so the compiler rejects putting, for
	 * example, a QuarterPerformance into the day slot.
	 */
	private DayPerformance day;
	private MonthPerformance1 month;
	private QuarterPerformance quarter;
	private YearPerformance year;
	public DayPerformance getDay() {
		return day;
	}
	public MonthPerformance1 getMonth() {
		return month;
	}
	public String getMonthlyRate() {
		return monthlyRate;
	}
	public String getName() {
		return name;
	}
	public QuarterPerformance getQuarter() {
		return quarter;
	}
	public String getQuarterRate() {
		return quarterRate;
	}
	public YearPerformance getYear() {
		return year;
	}
	public void setDay(DayPerformance day) {
		this.day = day;
	}
	public void setMonth(MonthPerformance1 month) {
		this.month = month;
	}
	public void setMonthlyRate(String monthlyRate) {
		this.monthlyRate = monthlyRate;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setQuarter(QuarterPerformance quarter) {
		this.quarter = quarter;
	}
	public void setQuarterRate(String quarterRate) {
		this.quarterRate = quarterRate;
	}
	public void setYear(YearPerformance year) {
		this.year = year;
	}
	
}
