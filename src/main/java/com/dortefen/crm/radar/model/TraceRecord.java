/*
 * Serializable trace record whose getters all return fixed sample strings for title, times,
 * addresses, duration and length; it has no fields, so every instance yields the same values.
 */
package com.dortefen.crm.radar.model;

import java.io.Serializable;

public class TraceRecord implements Serializable {

	private static final long serialVersionUID = 2851037418139961204L;
	public String getTitle() {
		return "示例区示例园区A栋";
	}
	
	public String getStartTime() {
		return "08:29";
	}
	
	public String getStartAddr() {
		return "示例区示例园区A栋";
	}
	
	public String getLeaveAddr() {
		return "示例区样例楼1"; 
	}
	
	public String getCostTime() {
		return "126分钟";
	}
	
	public String getArrivedAddr() {
		return "示例区样例楼";
	}
	
	public String getEndAddr() {
		return "示例区示例园区A栋1层洽谈间";
	}
	
	public String getTotalLen() {
		return "1.4km";
	}
}
