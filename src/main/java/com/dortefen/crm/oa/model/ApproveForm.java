/*
 * Holds one approval request as a plain serializable bean: who created it and in which department,
 * the current approval node and operator, the form content as raw JSON text, the Opinion records
 * given so far, summary items, attachment location and the flow definition. Every accessor only
 * stores or returns a field, with no validation, copying or derived values, so a list passed to a
 * setter stays shared with the caller. Int fields read 0 and object fields null until their setter
 * runs. toString joins most fields into one line.
 */
package com.dortefen.crm.oa.model;

import java.io.Serializable;
import java.util.List;

public class ApproveForm implements Serializable{
	
	/**
	 * Fixed so that serialized ApproveForm data stays readable after compatible field changes;
	 * changing this value makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7741182017091429116L;

	private String formId; //申请单ID
	
	private String itemID; //当前审批节点ID
	
	/**
	 * createDate and arriveDate are plain strings, so this class neither parses nor compares them,
	 * and their format is whatever the setter receives.
	 */
	private String createDate; //提交时间
	
	private String createUserName; //创建人名字
	
	private String createId; //创建人ID
	
	private String createLoginName; //创建人用户名

	private String createDeptName; //创建人部门
	
	private String createPhoneNumber; //手机号
	
	private String name; //审批流名字(审批单主题)
	
	private String processType; //审批类型（异动，人员流向  ......通过接口可查）
	
	private int workFlowState; //当前审批状态（是否正常流转或者出错等）
	
	private int state; 
	
	private String opUserName; //操作人
	
	private String opUserLoginName; //操作人用户名
	
	private String opDeptName;  //操作人部门
	
	private String arriveDate; //审批达到时间
	
	/**
	 * Kept as an unparsed string; nothing in this class parses or checks it.
	 */
	private String formjson; //表单内容
	
	/**
	 * Holds built Opinion objects rather than text; Opinion and its OpinionForm are Serializable,
	 * so the whole form serializes as long as the list implementation, such as ArrayList, is too.
	 */
	private List<Opinion> approvejson; //审批意见
	
	private int count; //抄送或归档数量
	
	private List<BriefItem> briefInfo; //当前审批节点或状态 (例  ××××正在审批或呈递当中)
	private List<BriefItem> listInfo; // 用于组装摘要信息
	private String fileUrl; //文件地址
	private String fileName; //文件名
	private String flowPath; //流程定义（最基本原始的节点排布）
	private String itemids; //所有需要归档人的id
	
	private String insertDelegate; 
	
	private String replaceDelegate;
	    

	
	/**
	 * Returns the stored list itself, so edits made through it change this form's opinions.
	 */
	public List<Opinion> getApprovejson() {
		return approvejson;
	}

	public String getArriveDate() {
		return arriveDate;
	}


	public List<BriefItem> getBriefInfo() {
		return briefInfo;
	}

	public int getCount() {
		return count;
	}


	public String getCreateDate() {
		return createDate;
	}

	public String getCreateDeptName() {
		return createDeptName;
	}

	public String getCreateId() {
		return createId;
	}

	public String getCreateLoginName() {
		return createLoginName;
	}

	public String getCreatePhoneNumber() {
		return createPhoneNumber;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public String getFileName() {
		return fileName;
	}
	public String getFileUrl() {
		return fileUrl;
	}

public String getFlowPath() {
		return flowPath;
	}

	public String getFormId() {
		return formId;
	}
	public String getFormjson() {
		return formjson;
	}
	public String getInsertDelegate() {
		return insertDelegate;
	}
public String getItemID() {
		return itemID;
	}

	public String getItemids() {
		return itemids;
	}

	public List<BriefItem> getListInfo() {
		return listInfo;
	}	
	
	public String getName() {
		return name;
	}
	
		public String getOpDeptName() {
		return opDeptName;
	}

	public String getOpUserLoginName() {
		return opUserLoginName;
	}

	public String getOpUserName() {
		return opUserName;
	}
	
	public String getProcessType() {
		return processType;
	}

	public String getReplaceDelegate() {
		return replaceDelegate;
	}
	
	public int getState() {
		return state;
	}
	
	public int getWorkFlowState() {
		return workFlowState;
	}

	/**
	 * Keeps the caller's list reference without copying; later changes to that list show through
	 * getApprovejson and toString.
	 */
	public void setApprovejson(List<Opinion> approvejson) {
		this.approvejson = approvejson;
	}

	public void setArriveDate(String arriveDate) {
		this.arriveDate = arriveDate;
	}

	
	public void setBriefInfo(List<BriefItem> briefInfo) {
		this.briefInfo = briefInfo;
	}

	public void setCount(int count) {
		this.count = count;
	}

public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setCreateDeptName(String createDeptName) {
		this.createDeptName = createDeptName;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public void setCreateLoginName(String createLoginName) {
		this.createLoginName = createLoginName;
	}
	public void setCreatePhoneNumber(String createPhoneNumber) {
		this.createPhoneNumber = createPhoneNumber;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setFlowPath(String flowPath) {
		this.flowPath = flowPath;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}
	public void setFormjson(String formjson) {
		this.formjson = formjson;
	}
	public void setInsertDelegate(String insertDelegate) {
		this.insertDelegate = insertDelegate;
	}
	public void setItemID(String itemID) {
		this.itemID = itemID;
	}
	public void setItemids(String itemids) {
		this.itemids = itemids;
	}
	public void setListInfo(List<BriefItem> listInfo) {
		this.listInfo = listInfo;
	
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOpDeptName(String opDeptName) {
		this.opDeptName = opDeptName;
	}
	public void setOpUserLoginName(String opUserLoginName) {
		this.opUserLoginName = opUserLoginName;
	}
	public void setOpUserName(String opUserName) {
		this.opUserName = opUserName;
	}
	public void setProcessType(String processType) {
		this.processType = processType;
	}
	public void setReplaceDelegate(String replaceDelegate) {
		this.replaceDelegate = replaceDelegate;
	}
	
	public void setState(int state) {
		this.state = state;
	}
	public void setWorkFlowState(int workFlowState) {
		this.workFlowState = workFlowState;
	}
	
	@Override
	public String toString() {
		// Lists print through their own toString, so Opinion entries, which override no toString,
		// appear as class name and hash; null fields print as "null", and fileUrl, fileName,
		// flowPath, insertDelegate and replaceDelegate are not included.
		return "ApproveForm [formId=" + formId + ", itemID=" + itemID
				+ ", createDate=" + createDate + ", createUserName="
				+ createUserName + ", createId=" + createId
				+ ", createDeptName=" + createDeptName
				+ ", createPhoneNumber=" + createPhoneNumber + ", name="
				+ name + ", processType=" + processType + ", workFlowState="
				+ workFlowState + ", state=" + state + ", opUserName="
				+ opUserName + ", opDeptName=" + opDeptName +",opUserLoginName"+opUserLoginName
				+ ", arriveDate=" + arriveDate + ", formjson=" + formjson
				+ ", approvejson=" + approvejson + ", count=" + count
				+ ", briefInfo=" + briefInfo + ", listInfo=" + listInfo
				+ ", itemids=" + itemids + "]";
	}

	


}
