/*
 * Pairs an approval flow's type code with its display name; unlike TypeInfo it does not implement
 * Serializable.
 */
package com.dortefen.crm.oa.model;

public class ProcessCodeInfo{
	
	private String processCode; //审批流type
	private String name; //审批流名字
	
	public String getName() {
		return name;
	}
	
	public String getProcessCode() {
		return processCode;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public void setProcessCode(String processCode) {
		this.processCode = processCode;
	}

	
	

}
