/*
 * Counts the OA items of one approval flow type, alongside that type's code and display name.
 */
package com.dortefen.crm.oa.model;

import java.io.Serializable;

public class TypeInfo implements Serializable{
	
	
	private static final long serialVersionUID = -6789338153644858993L;
	/**
	 * Stays 0 until setCount is called, so an unset count reads as no items.
	 */
	private int count; //该类型Oa数量
	private String processType; //审批流type
	private String processName; //审批流名字
	
	public int getCount() {
		return count;
	}
	public String getProcessName() {
		return processName;
	}
	public String getProcessType() {
		return processType;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setProcessName(String processName) {
		this.processName = processName;
	}
	public void setProcessType(String processType) {
		this.processType = processType;
	}
	
	

}
