/*
 * Builds in-memory sample data for the BI screens by filling the model classes with fixed labels
 * and, for some fields, values from Math.random(), so results differ from call to call.
 * getFormDetailsInfoList returns a header row followed by one row per region name. getGroupData
 * returns one ObjectPer per group label. getItemData returns a list that runs parallel to the
 * group labels, in which only two entries hold child rows. Every call builds new objects, and the
 * static label arrays are only read.
 */
package com.dortefen.crm.model.bi;

import java.util.ArrayList;
import java.util.List;

public class Data {

	/**
	 * The order matters: getItemData attaches child rows by position, hyData at index 1 and fcData
	 * at index 4, so inserting or moving a label shifts which group gets them.
	 */
	private static String[] groupData = new String[]{"余额消耗(直销)", "黄页", "招聘", "二手","房产","汽车","合计"};
	
	private static String[] hyData = new String[]{"置顶", "精准", "其他"};
	
	private static String[] fcData = new String[]{"58房产","安居客房产"};
	
	/**
	 * Holds 20 entries, the same ten names twice, so the region list has 21 rows including the
	 * header.
	 */
	private static String[] fdData = new String[]{"华北", "华南", "华东", "华中", "北京", "天津", "上海", "广州", "哈尔滨", "乌鲁木齐",
		"华北", "华南", "华东", "华中", "北京", "天津", "上海", "广州", "哈尔滨", "乌鲁木齐" };
	
	public static List<FormDetailsInfo> getFormDetailsInfoList() {
		List<FormDetailsInfo> list = new ArrayList<FormDetailsInfo>();
		
		// The first row is a SECTION whose string fields hold the column titles rather than
		// figures, so readers of the list must check getType before treating a row as data.
		FormDetailsInfo sectionInfo = new FormDetailsInfo();
		sectionInfo.setRegion("大区");
		sectionInfo.setMoney("金额(w)");
		sectionInfo.setYearOnYear("同比(%)");
		sectionInfo.setCompletionRate("完成率(%)");
		sectionInfo.setLinkRelativeRatio("环比(%)");
		sectionInfo.setType(FormDetailsInfo.SECTION);
		list.add(sectionInfo);
		
		for (int i=0; i<fdData.length; i++) {
			FormDetailsInfo formDetailsInfo = new FormDetailsInfo();
			formDetailsInfo.setRegion(fdData[i]);
			formDetailsInfo.setType(FormDetailsInfo.ITEM);
			// The product is cast to long before the division, so this is whole-number division in
			// the range 0 to 99999; for example, random 0.12345 gives 123450 and then "12345".
			formDetailsInfo.setMoney(""+(long)(Math.random()*1000000)/10);
			// Integer division of a value from 0 to 999 by 10 gives 0 to 99; for example, random
			// 0.567 gives 567 and then "56". The next two lines work the same way.
			formDetailsInfo.setYearOnYear(""+((int)(Math.random()*1000))/10);
			formDetailsInfo.setCompletionRate(""+((int)(Math.random()*1000))/10);
			formDetailsInfo.setLinkRelativeRatio(""+((int)(Math.random()*1000))/10);
			list.add(formDetailsInfo);
		}
		return list;
	}
	
	/**
	 * Returns one ObjectPer per groupData label, in the same order, and reuses the fixed rates
	 * "57" and "36" and the fixed amounts for every row.
	 */
	public static List<ObjectPer> getGroupData() {
		
		List<ObjectPer> list = new ArrayList<ObjectPer>();
		
		for (int i = 0; i < groupData.length; i++) {
			
			ObjectPer objectPer = new ObjectPer();
			
			objectPer.setName(groupData[i]);
			objectPer.setQuarterRate("57");
			objectPer.setMonthlyRate("36");
			
			DayPerformance dayPerformance = new DayPerformance();
			MonthPerformance1 monthPerformance = new MonthPerformance1();
			QuarterPerformance quarterPerformance = new QuarterPerformance();
			YearPerformance yearPerformance = new YearPerformance();
			
			dayPerformance.setMoney("280,000");
			// (int)(random*100) is 0 to 99, so after subtracting 50 the ratio ranges from -50 to
			// 49; for example, random 0.3 gives 30 - 50 = "-20".
			dayPerformance.setLinkRelativeRatio(""+((int)(Math.random()*100)-50));
			dayPerformance.setYearOnYear(""+((int)(Math.random()*100)-50));
			
			monthPerformance.setMoney("28");
			monthPerformance.setLinkRelativeRatio(""+((int)(Math.random()*100)-50));
			monthPerformance.setYearOnYear(""+((int)(Math.random()*100)-50));
			
			quarterPerformance.setMoney("28");
			quarterPerformance.setLinkRelativeRatio(""+((int)(Math.random()*100)-50));
			quarterPerformance.setYearOnYear(""+((int)(Math.random()*100)-50));
			
			// The year figure gets no yearOnYear, so that field stays null on every
			// YearPerformance built here.
			yearPerformance.setMoney("28");
			yearPerformance.setLinkRelativeRatio(""+((int)(Math.random()*100)-50));
			
			objectPer.setDay(dayPerformance);
			objectPer.setMonth(monthPerformance);
			objectPer.setQuarter(quarterPerformance);
			objectPer.setYear(yearPerformance);
			
			list.add(objectPer);
		}
		
		return list;
	}
	
	/**
	 * The outer list always has groupData.length entries, so index i lines up with getGroupData's
	 * row i; groups without children get an empty list rather than null.
	 */
	public static List<List<ObjectPer>> getItemData() {
		List<List<ObjectPer>> list = new ArrayList<List<ObjectPer>>();
		for (int i = 0; i < groupData.length; i++) {
			
			List<ObjectPer> sublist = new ArrayList<ObjectPer>();
			
			// Index 1 gets one child per hyData label and index 4 one per fcData label, each with
			// fixed percentage strings that include a "%" sign.
			if(i == 1){
				for (int j = 0; j < hyData.length; j++) {
					
					ObjectPer objectPer = new ObjectPer();
					
					objectPer.setName(hyData[j]);
					objectPer.setQuarterRate("13%");
					objectPer.setMonthlyRate("12%");
					
					DayPerformance dayPerformance = new DayPerformance();
					MonthPerformance1 monthPerformance = new MonthPerformance1();
					QuarterPerformance quarterPerformance = new QuarterPerformance();
					YearPerformance yearPerformance = new YearPerformance();
					
					dayPerformance.setMoney("13");
					dayPerformance.setLinkRelativeRatio("7.9%");
					dayPerformance.setYearOnYear("12.4%");
					
					monthPerformance.setMoney("15.6");
					monthPerformance.setLinkRelativeRatio("10.2%");
					monthPerformance.setYearOnYear("12.1%");
					
					quarterPerformance.setMoney("17.3");
					quarterPerformance.setLinkRelativeRatio("6.8%");
					quarterPerformance.setYearOnYear("14.9%");
					
					yearPerformance.setMoney("7.9");
					yearPerformance.setLinkRelativeRatio("7.2%");
					
					objectPer.setDay(dayPerformance);
					objectPer.setMonth(monthPerformance);
					objectPer.setQuarter(quarterPerformance);
					objectPer.setYear(yearPerformance);
					
					sublist.add(objectPer);
				}
			}else if(i == 4){
				for (int j = 0; j < fcData.length; j++) {
					
					ObjectPer objectPer = new ObjectPer();
					
					objectPer.setName(fcData[j]);
					objectPer.setQuarterRate("16.3%");
					objectPer.setMonthlyRate("11.9%");
					
					DayPerformance dayPerformance = new DayPerformance();
					MonthPerformance1 monthPerformance = new MonthPerformance1();
					QuarterPerformance quarterPerformance = new QuarterPerformance();
					YearPerformance yearPerformance = new YearPerformance();
					
					dayPerformance.setMoney("30");
					dayPerformance.setLinkRelativeRatio("14.9%");
					dayPerformance.setYearOnYear("6.4%");
					
					monthPerformance.setMoney("13.6");
					monthPerformance.setLinkRelativeRatio("7.2%");
					monthPerformance.setYearOnYear("18.1%");
					
					quarterPerformance.setMoney("16.3");
					quarterPerformance.setLinkRelativeRatio("6.8%");
					quarterPerformance.setYearOnYear("13.9%");
					
					yearPerformance.setMoney("7.9");
					yearPerformance.setLinkRelativeRatio("7.2%");
					
					objectPer.setDay(dayPerformance);
					objectPer.setMonth(monthPerformance);
					objectPer.setQuarter(quarterPerformance);
					objectPer.setYear(yearPerformance);
					
					sublist.add(objectPer);
				}
			}
			
			// The sublist is added even when it is empty, which keeps the outer list aligned with
			// groupData.
			list.add(sublist);
		}
		
		return list;
	}
	
}
