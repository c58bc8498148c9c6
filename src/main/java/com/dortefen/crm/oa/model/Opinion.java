/*
 * Records one approver's response on an approval form: who responded, from which organisation,
 * when (as a string), the result code in flag and the filled opinion sub-form. ApproveForm keeps
 * these as its list of opinions.
 */
package com.dortefen.crm.oa.model;

import java.io.Serializable;

public class Opinion implements Serializable{
	
	private static final long serialVersionUID = -6185132287978990643L;


	/**
	 * Result codes stored in flag; an Opinion whose flag was never set keeps 0, which matches none
	 * of these constants.
	 */
	public final static int AGREE = 1; //同意
	public final static int REJECT = 2; //驳回
	public final static int DONE = 3; //完成
	public final static int INSERT_DELEGETE = 4; 
	public final static int REPALCE_DELEGETE = 5;
	public final static int STEP_TEL_CONFIRM = 6; //电话确认
	public final static int STEP_NO_CONTACT = 7; //未沟通 
	
	/**
	 * A nested object, so OpinionForm must stay Serializable for Opinion itself to serialize.
	 */
	private OpinionForm formjson; //意见表单
	
	private String orgName; //机构名
	
	private String user_id; //用户id
	
	private String user_login_name; //用户名
	
	private String user_name; //用户全名
	
	private String createDateStr; //审批日期
	
	private int flag; //审批意见

	
	public String getCreateDateStr() {
		return createDateStr;
	}

	public int getFlag() {
		return flag;
	}

	public OpinionForm getFormjson() {
		return formjson;
	}

	public String getOrgName() {
		return orgName;
	}


	public String getUser_id() {
		return user_id;
	}

	public String getUser_login_name() {
		return user_login_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setCreateDateStr(String createDateStr) {
		this.createDateStr = createDateStr;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setFormjson(OpinionForm formjson) {
		this.formjson = formjson;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_login_name(String user_login_name) {
		this.user_login_name = user_login_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}


	
}
